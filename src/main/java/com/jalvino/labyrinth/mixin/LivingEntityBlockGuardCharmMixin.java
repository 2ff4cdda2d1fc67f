/*
 * Runs when LivingEntity.applyItemBlocking returns and, for players only, calls
 * CharmAbilities.onGuardStanceBlock whenever the returned amount is positive.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityBlockGuardCharmMixin {

    @Inject(method = "applyItemBlocking", at = @At("RETURN"))
    private void labyrinthGuardStance(ServerLevel level, DamageSource damageSource, float amount,
                                      CallbackInfoReturnable<Float> cir) {
        // A return of zero or less means blocking absorbed nothing, so no guard stance trigger
        // fires.
        if (cir.getReturnValueF() <= 0.0F) {
            return;
        }

        if ((Object) this instanceof Player player) {
            CharmAbilities.onGuardStanceBlock(player);
        }
    }
}
