/*
 * Lets AstralAcquisition.tryWitherDamageOnFrame handle damage to an item frame before vanilla
 * does. If it reports the damage as handled, the vanilla hurtServer body is skipped and true is
 * returned. Otherwise vanilla runs as usual.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralAcquisition;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.decoration.ItemFrame;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 星质: 物品展示框受伤时先交给 {@link AstralAcquisition#tryWitherDamageOnFrame};
 * 它处理了就跳过原版逻辑并返回 true。
 */
@Mixin(ItemFrame.class)
public abstract class ItemFrameAstralMixin {
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void labyrinthAstralFromWither(ServerLevel level, DamageSource source, float amount,
                                           CallbackInfoReturnable<Boolean> cir) {
        final ItemFrame self = (ItemFrame) (Object) this;
        // The helper receives the frame itself and the damage source, and its boolean alone
        // decides whether vanilla runs.
        if (AstralAcquisition.tryWitherDamageOnFrame(level, self, source)) {
            cir.setReturnValue(true);
        }
    }
}
