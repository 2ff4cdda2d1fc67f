package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guts — intercepts the health assignment in {@link Player#actuallyHurt}. When the
 * hit would bring the player to ≤ 0 health from more than 4 health (2 hearts) and
 * the Guts charm is equipped, health is set to 1 instead and Guts is announced.
 * Damage from {@code /kill} is never blocked.
 */
@Mixin(Player.class)
public abstract class PlayerGutsCharmMixin {

    /**
     * Set at HEAD of every actuallyHurt and never cleared, so it holds the source of the latest
     * hit. The redirect reads it within the same call.
     */
    @Unique private DamageSource labyrinth$charmDamageSource;

    /** Remember the damage source so the redirect can inspect it. */
    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void labyrinth$rememberDamageSource(ServerLevel level, DamageSource source, float dmg,
                                                CallbackInfo ci) {
        this.labyrinth$charmDamageSource = source;
    }

    @Redirect(method = "actuallyHurt",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/entity/player/Player;setHealth(F)V"))
    private void labyrinth$guts(Player self, float newHealth) {
        // GENERIC_KILL is the damage type used by /kill. The null check covers a setHealth reached
        // before any source was recorded.
        boolean adminKill = this.labyrinth$charmDamageSource != null
                && this.labyrinth$charmDamageSource.is(DamageTypes.GENERIC_KILL);
        // Strictly above 4 health: at exactly 4, Guts does not fire. From 6 health, taking 10
        // damage leaves the player at 1.
        if (newHealth <= 0.0f
                && !adminKill // respect /kill
                && self.getHealth() > 4.0f // >2 hearts
                && CharmAbilities.charmLevel(self, "guts") > 0) {
            self.setHealth(1.0f);
            CharmAbilities.announceGuts(self);
        } else {
            self.setHealth(newHealth);
        }
    }
}
