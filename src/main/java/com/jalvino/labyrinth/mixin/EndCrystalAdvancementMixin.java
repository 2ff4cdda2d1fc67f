/*
 * Acts after the crystal's server-side damage handler returns. The mark is made only when that
 * handler reports the damage as applied and the responsible entity, not just the direct one, is a
 * player.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.LabyrinthModEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Notifies {@link LabyrinthModEvents#markCrystalBroken()} whenever a player
 * successfully damages an end crystal.
 */
@Mixin(EndCrystal.class)
public abstract class EndCrystalAdvancementMixin {

	@Inject(method = "hurtServer", at = @At("RETURN"))
	private void labyrinthMarkCrystalBroken(ServerLevel level, DamageSource source,
			float amount, CallbackInfoReturnable<Boolean> cir) {
		// Boolean.TRUE.equals reads the boxed result without unboxing it. getEntity is the
		// responsible entity, so an arrow shot by a player also counts.
		if (Boolean.TRUE.equals(cir.getReturnValue())
				&& source.getEntity() instanceof Player) {
			LabyrinthModEvents.markCrystalBroken();
		}
	}
}
