package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralAcquisition;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks {@link Player#hurtServer}: when the player takes explosion damage caused
 * by a wither, the worn Netherite armour is upgraded to its Astral equivalent.
 *
 * @see AstralAcquisition
 */
@Mixin(Player.class)
public abstract class PlayerAstralArmorMixin {

    /**
     * Runs at HEAD, before vanilla decides whether the hit lands, so the armour is upgraded even
     * when the explosion is then refused or deals nothing.
     */
    @Inject(method = "hurtServer", at = @At("HEAD"))
    private void labyrinthAstralFromWitherExplosion(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The tag limits this to explosion damage, and isFromWither narrows it to explosions
        // caused by a wither.
        if (source.is(DamageTypeTags.IS_EXPLOSION) && AstralAcquisition.isFromWither(source)) {
            AstralAcquisition.upgradeNetheriteArmor((Player) (Object) this);
        }
    }
}
