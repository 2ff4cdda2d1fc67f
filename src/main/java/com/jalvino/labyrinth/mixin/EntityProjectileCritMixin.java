package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;
import com.jalvino.labyrinth.util.CritHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Critical hits for ranged attacks: wraps the call to {@link Entity#hurtServer}
 * when a living entity is hit by a {@link Projectile} shot by a player, and
 * scales the damage by the crit and charm multipliers. Shared crit math lives
 * in {@link CritHelper}.
 */
@Mixin(Entity.class)
public abstract class EntityProjectileCritMixin {

	/**
	 * This replaces the one hurtServer call inside hurtOrSimulate. Every path must still call
	 * hurtServer exactly once, or the hit is lost.
	 */
	@Redirect(
			method = "hurtOrSimulate",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/Entity;hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z"
			)
	)
	private boolean labyrinth$projectileCrit(
			Entity self,
			ServerLevel level,
			DamageSource source,
			float damage
	) {
		if (!(self instanceof LivingEntity)) return self.hurtServer(level, source, damage);
		if (!(source.getDirectEntity() instanceof Projectile)) {
			return self.hurtServer(level, source, damage);
		}
		// Only projectile hits on living entities whose owner is a player are changed. Melee hits
		// and mob-shot projectiles pass through unchanged.
		if (!(source.getEntity() instanceof Player shooter)) {
			return self.hurtServer(level, source, damage);
		}

		// The roll happens before the hit lands, so a crit is rolled even when the target then
		// rejects the damage.
		CritHelper.Result crit = CritHelper.roll(shooter);
		float multiplier = crit.multiplier() * CharmAbilities.damageMultiplier(shooter);
		// Both multipliers stack. For example, a 1.5 crit times a 1.2 charm on 6 damage gives
		// 10.8.
		boolean applied = self.hurtServer(level, source, damage * multiplier);
		// The sound plays only when the damage was accepted and the roll was a crit.
		if (applied && crit.triggered()) {
			CritHelper.playProjectileSound(level, self);
		}
		return applied;
	}
}
