package com.jalvino.labyrinth.util;

import com.mojang.math.Transformation;
import com.jalvino.labyrinth.item.IceArmorItem;
import com.jalvino.labyrinth.mixin.BlockDisplayAccessor;
import com.jalvino.labyrinth.mixin.DisplayAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class IceFreezeHelper {
	// default lock: 2 s of guaranteed ice
	private static final int FREEZE_LOCK_TICKS = 40;
	private static final int FREEZE_DAMAGE_INTERVAL = 40; // damage bursts every 2 s, not per tick
	private static final float FREEZE_DAMAGE = 1.0F;
	private static final float FREEZE_DAMAGE_EXTRA = 5.0F;

	private static final class Icicle {
		final Display.BlockDisplay display;
		final float radius;    // distance from body centre
		final float relAngle;  // rotation offset around body (0..2π)
		final float height;    // Y offset from feet

		Icicle(Display.BlockDisplay display, float radius, float relAngle, float height) {
			this.display = display;
			this.radius = radius;
			this.relAngle = relAngle;
			this.height = height;
		}
	}

	private static final class IceVisual {
		final List<Icicle> icicles = new ArrayList<>();
		long lastHurtGameTime;
	}

	// target UUID -> game time until which freezing is guaranteed
	private static final Map<UUID, Long> FROZEN_UNTIL = new HashMap<>();
	private static final Map<UUID, IceVisual> ICE_VISUALS = new HashMap<>();
	private static final Random RANDOM = new Random();

	private IceFreezeHelper() {
	}

	public static void lock(LivingEntity entity) {
		lock(entity, FREEZE_LOCK_TICKS);
	}

	public static void lock(LivingEntity entity, int lockTicks) {
		// fill the freeze bar; the lock below extends from the current end if still running
		entity.setTicksFrozen(140);
		long now = entity.level().getGameTime();
		// Extends from whichever is later, now or the current end. With now 100 and lock 40: an
		// end of 120 becomes 160, while an expired end of 80 becomes 140.
		FROZEN_UNTIL.compute(entity.getUUID(),
				(id, until) -> Math.max(now, until == null ? 0L : until) + lockTicks);
		// build the visual whenever it is missing
		IceVisual visual = ICE_VISUALS.get(entity.getUUID());
		if (visual == null) {
			visual = spawnIceVisual(entity);
		}
		if (visual != null) {
			// Every lock restarts the damage timer, so locks reapplied less than 40 ticks apart
			// keep postponing the next burst.
			visual.lastHurtGameTime = now; // grace period before the next damage burst
		}
	}

	// the inacurate mess of ice describing the frozen entity
	private static IceVisual spawnIceVisual(LivingEntity entity) {
		// Visuals are built only on the server. On the client this returns null, and the lock
		// still records the freeze time.
		if (!(entity.level() instanceof ServerLevel level)) {
			return null;
		}
		IceVisual visual = new IceVisual();
		visual.lastHurtGameTime = level.getGameTime();

		// Minimum sizes keep tiny mobs from getting a visual too small to see.
		double h = Math.max(0.6, entity.getBbHeight());
		double w = Math.max(0.4, entity.getBbWidth());
		// slightly larger than the hitbox and greatly randomized
		int layers = Math.max(2, (int) Math.ceil(h / 0.5));
		for (int layer = 0; layer < layers; layer++) {
			int blocksInLayer = RANDOM.nextInt(2) + 2;
			for (int i = 0; i < blocksInLayer; i++) {
				Display.BlockDisplay display = new Display.BlockDisplay(EntityTypes.BLOCK_DISPLAY, level);
				((BlockDisplayAccessor) display).labyrinthInvokeSetBlockState(Blocks.ICE.defaultBlockState());

				// Width 0.6 gives 0.33, clamped up to 0.45, then multiplied by a random 0.8 to
				// 1.25.
				float scale = (float) (Math.min(1.0, Math.max(0.45, w * 0.55)) * (0.8 + RANDOM.nextDouble() * 0.45));
				Quaternionf rot = new Quaternionf().rotateY(RANDOM.nextFloat() * Mth.TWO_PI)
						.rotateX((RANDOM.nextFloat() - 0.5F) * 1.4F);
				((DisplayAccessor) display).labyrinthInvokeSetTransformation(
						new Transformation(new Vector3f(), rot, new Vector3f(scale, scale, scale), new Quaternionf()));

				display.setPos(entity.getX(), entity.getY(), entity.getZ());
				float radius = (float) (RANDOM.nextDouble() * w * 0.45);
				float relAngle = RANDOM.nextFloat() * Mth.TWO_PI;
				// higher layer = higher Y, with some jitter
				float height = (float) (h * (0.15 + 0.70 * layer / Math.max(1, layers - 1))
						+ (RANDOM.nextDouble() - 0.5) * h * 0.12);
				// Keeps every block between 0.2 above the feet and 0.05 below the top.
				height = Math.max(0.2F, Math.min((float) h - 0.05F, height));

				visual.icicles.add(new Icicle(display, radius, relAngle, height));
				level.addFreshEntity(display);
			}
		}

		ICE_VISUALS.put(entity.getUUID(), visual);
		return visual;
	}

	/** Call once per living-entity tick. */
	public static void tick(LivingEntity entity) {
		// Ice Armor wearers and ice_resistance charm holders never freeze: clear the freeze bar and drop any lock.
		if (wearsIceArmor(entity) || entity instanceof Player player && CharmAbilities.immuneToFreeze(player)) {
			if (entity.getTicksFrozen() != 0) {
				entity.setTicksFrozen(0);
			}
			// With the freeze bar now at 0, any existing visual is removed further down in this
			// same tick.
			FROZEN_UNTIL.remove(entity.getUUID());
		}

		UUID uuid = entity.getUUID();
		boolean locked = false;
		Long until = FROZEN_UNTIL.get(uuid);
		if (until != null) {
			long now = entity.level().getGameTime();
			if (now < until) {
				locked = true;
				// keep the freeze bar full while locked
				if (entity.getTicksFrozen() < 140) {
					entity.setTicksFrozen(140);
				}
				// custom damage every 2 s
				IceVisual visual = ICE_VISUALS.get(uuid);
				// Damage needs a visual, so entities whose visual was never built are held frozen
				// but never hurt.
				if (visual != null && now - visual.lastHurtGameTime >= FREEZE_DAMAGE_INTERVAL) {
					visual.lastHurtGameTime = now;
					applyFreezeDamage(entity);
				}
			} else {
				FROZEN_UNTIL.remove(uuid);
			}
		}

		IceVisual visual = ICE_VISUALS.get(uuid);
		if (visual == null) {
			return;
		}
		// cracks as soon as the entity is removed or fully thawed
		if (!entity.isRemoved() && entity.getTicksFrozen() > 0) {
			// follow the entity's position and rotation
			float yawRad = entity.getYRot() * Mth.DEG_TO_RAD;
			for (Icicle ic : visual.icicles) {
				// Offsets are relative to body yaw, so the ice turns with the entity.
				float ang = yawRad + ic.relAngle;
				double cx = entity.getX() + Math.cos(ang) * ic.radius;
				double cz = entity.getZ() + Math.sin(ang) * ic.radius;
				ic.display.setPos(cx, entity.getY() + ic.height, cz);
			}
		} else {
			removeIceVisual(uuid, visual);
		}
	}

	private static void applyFreezeDamage(LivingEntity entity) {
		if (!(entity.level() instanceof ServerLevel level)) {
			return;
		}
		// extra damage for freeze-sensitive entity types
		float amount = entity.getType().builtInRegistryHolder()
				.is(EntityTypeTags.FREEZE_HURTS_EXTRA_TYPES) ? FREEZE_DAMAGE_EXTRA : FREEZE_DAMAGE;
		entity.hurtServer(level, entity.damageSources().freeze(), amount);
		level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
				SoundEvents.PLAYER_HURT_FREEZE, SoundSource.HOSTILE, 1.0F, 1.0F);
	}

	/** True when any armor slot holds an {@link IceArmorItem}. */
	public static boolean wearsIceArmor(LivingEntity entity) {
		return entity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof IceArmorItem
				|| entity.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof IceArmorItem
				|| entity.getItemBySlot(EquipmentSlot.LEGS).getItem() instanceof IceArmorItem
				|| entity.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof IceArmorItem;
	}

	/** Cleans up visuals for despawned/removed entities. */
	public static void sweep(Level level) {
		if (ICE_VISUALS.isEmpty()) {
			return;
		}
		Iterator<Map.Entry<UUID, IceVisual>> it = ICE_VISUALS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, IceVisual> e = it.next();
			// Assumes a server level; the visuals map isn't split by level, so each entry is looked up
			// in every level of the server.
			Entity target = null;
			for (ServerLevel each : ((ServerLevel) level).getServer().getAllLevels()) {
				if (target == null) target = each.getEntity(e.getKey());
			}
			if (target == null || target.isRemoved()) {
				discardIceVisual(e.getValue());
				// Removing through the iterator is required while iterating the map.
				it.remove();
			}
		}
	}

	private static void removeIceVisual(UUID uuid, IceVisual visual) {
		discardIceVisual(visual);
		ICE_VISUALS.remove(uuid);
	}

	private static void discardIceVisual(IceVisual visual) {
		for (Icicle ic : visual.icicles) {
			ic.display.discard();
		}
		// Clearing the list means a second discard on the same visual does nothing.
		visual.icicles.clear();
	}
}
