package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.network.EffectPacket;

import java.util.Collection;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The toy frypans: a melee hit does nothing extra, and releasing a charged use
 * knocks back every living entity along the player's line of sight. The longer
 * the charge, the stronger the knockback.
 */
public class ToyFrypanItem extends FrypanItem {
	/** Reach (blocks) along the strike line. */
	private static final int CHARGE_RANGE = 8;
	/** Charge-ticks (20/sec) to reach full power. */
	private static final int CHARGE_TICKS = 15;

	private final ParticleOptions hitParticle;

	public ToyFrypanItem(ParticleOptions hitParticle, Item.Properties properties) {
		super(-1.0F, false, DamageImmunity.toyImmune(properties));
		this.hitParticle = hitParticle;
	}

	public ParticleOptions getHitParticle() {
		return hitParticle;
	}

	/**
	 * Overridden to do nothing on a melee hit.
	 */
	@Override
	public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Intentionally empty.
	}

	@Override
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
		// Only the server resolves the strike.
		if (level.isClientSide() || !(user instanceof Player player)) {
			return false;
		}
		// Restore walking speed now that the windup ends.
		player.setSpeed(player.getAbilities().getWalkingSpeed());
		int usedTicks = getUseDuration(stack, user) - remainingUseTicks;
		float charge = Math.min(1.0F, usedTicks / (float) CHARGE_TICKS);
		// The bonus grows with the square of the charge: 6 ticks gives charge 0.4 and a bonus of
		// 0.1 + 2.5 × 0.16 = 0.5, a fifth of the full 2.6.
		float chargeBonus = 0.1F + 2.5F * charge * charge; // 0.1 idle, 2.6 fully charged
		Vec3 lookVec = player.getLookAngle();
		Vec3 eyePos = player.getEyePosition();
		// getLookAngle is a unit vector, so end lies 8 blocks out from the eyes.
		Vec3 end = eyePos.add(lookVec.x * CHARGE_RANGE, lookVec.y * CHARGE_RANGE, lookVec.z * CHARGE_RANGE);
		// The box covers the sweep from the player's box toward end, padded by 2.5 blocks so that
		// entities beside the line are still candidates.
		AABB searchBox = player.getBoundingBox().expandTowards(lookVec.scale(CHARGE_RANGE)).inflate(2.5);
		// The filter excludes the player and dead entities, and each candidate's box is grown by
		// 0.5 for the line test.
		Collection<EntityHitResult> hits = ProjectileUtil.getManyEntityHitResult(level, player, eyePos, end,
				searchBox, e -> e instanceof LivingEntity living && living.isAlive() && e != player, 0.5F, ClipContext.Block.COLLIDER, false);
		if (hits.isEmpty()) {
			return false;
		}
		// Every living entity along the line gets the charged knockback.
		boolean anyHit = false;
		for (EntityHitResult entityHit : hits) {
			if (entityHit.getEntity() instanceof LivingEntity target) {
				applyChargedKnockback(player, target, chargeBonus, charge);
				// The cast holds because client-side calls returned above.
				spawnHitParticle((ServerLevel) level, target, this.hitParticle);
				// Play the hit sound and tell all clients to show the bonk effect at the target.
				level.playSound(null, target.getX(), target.getY(), target.getZ(), LabyrinthModSounds.FRYPAN_HIT, SoundSource.PLAYERS, 1.0F, 1.0F);
				EffectPacket.sendToAll((ServerLevel) level, EffectPacket.EffectType.BONK, bonkPos(target));
				anyHit = true;
			}
		}
		// Returns false when none of the hits was a living entity.
		return anyHit;
	}

	/** Where the bonk effect sits — near the top of the target (85% of its height, less 0.1). */
	public static Vec3 bonkPos(LivingEntity target) {
		// For a target 1.8 tall: 1.8 × 0.85 − 0.1 = 1.43 above its feet.
		return target.position().add(0, target.getBbHeight() * 0.85 - 0.1, 0);
	}

	/** Spawns the hit particles around the middle of the target. */
	public static void spawnHitParticle(ServerLevel level, LivingEntity target, ParticleOptions particle) {
		// Sends 12 particles spread 0.3 on each axis with speed 0.02, centred at half height.
		level.sendParticles(particle, target.getX(), target.getY(0.5), target.getZ(), 12, 0.3, 0.3, 0.3, 0.02);
	}
}
