/*
 * Implements a frypan weapon with a normal melee hit and a hold-and-release charged strike. use
 * starts charging unless the pan is one point from breaking, and onUseTick slows the server-side
 * player while the button is held. releaseUsing then restores walking speed, turns the held ticks
 * into a charge fraction, and casts a ray to find targets. Each damaged target gets knockback, the
 * onChargedHit hook, coating effects, a sound and a bonk packet. When the baneOfPigs flag is set,
 * the name is italic, and a charged hit that deals no damage kills the target outright.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModParticles;
import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.network.EffectPacket;
import com.jalvino.labyrinth.util.BladeCoatingHelper;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared behaviour for the frypan weapons. Normal hits apply a strong
 * knockback and cost 2 durability.
 *
 * <p>Right-click to charge (up to 15&#160;ticks, slowing the user while
 * charging). Releasing strikes every living entity along a line up to 8
 * blocks forward, with damage and knockback scaled by the charge. A fully
 * charged hit sets each attackable target on fire for 4&#160;seconds. Each
 * successful charged attack costs 2 durability.</p>
 */
public class FrypanItem extends Item {

	/**
	 * Ticks needed for full charge; for example, holding for 6 ticks gives charge 6/15 = 0.4.
	 */
	private static final int MAX_CHARGE_TICKS = 15;
	/**
	 * Reach in blocks of the charged ray, measured from the eye along the look vector.
	 */
	private static final int CHARGE_RANGE = 8;
	/**
	 * Factor that multiplies the player's current speed on each server-side use tick.
	 */
	private static final float SLOWNESS_FACTOR = 0.90f;

	/**
	 * Base damage used only by the charged attack, where it is multiplied by chargeBonus and the
	 * astral factor.
	 */
	private final float attackDamage;
	/**
	 * Enables the italic name and the kill fallback for charged hits that deal no damage.
	 */
	private final boolean baneOfPigs;

	public FrypanItem(float attackDamage, boolean baneOfPigs, Item.Properties properties) {
		super(properties);
		this.attackDamage = attackDamage;
		this.baneOfPigs = baneOfPigs;
	}

	// ── Charge lifecycle ───────────────────────────────────────────────

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity user) {
		// A duration long enough that use never ends on its own, so charge is measured as this
		// value minus remainingUseTicks.
		return 72000;
	}

	@Override
	public boolean useOnRelease(ItemStack stack) {
		return true;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Charging is refused at maxDamage - 1, for example 249 of 250, and releaseUsing repeats
		// the same check.
		if (stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage() - 1) {
			return InteractionResult.FAIL;
		}
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
		// Only players are slowed, and only on the server; other living users are ignored here.
		if (user instanceof Player player && !level.isClientSide()) {
			float current = player.getSpeed();
			player.setSpeed(current * SLOWNESS_FACTOR);
		}
	}

	@Override
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
		// All hit logic runs on the server; the client returns false.
		if (level.isClientSide()) return false;
		if (user instanceof Player player) {
			// Refuse to fire when the pan is about to break.
			if (stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage() - 1) return false;

			// Restore walking speed regardless of hit result.
			player.setSpeed(player.getAbilities().getWalkingSpeed());

			// For example, releasing with 71990 ticks remaining gives 10 used ticks, a charge of
			// about 0.67 and a chargeBonus of about 1.21.
			int usedTicks = this.getUseDuration(stack, user) - remainingUseTicks;
			// Clamped at 1, so holding past 15 ticks adds nothing.
			float charge = Math.min(1.0F, (float) usedTicks / MAX_CHARGE_TICKS);

			// Quadratic in charge: 0.1 at no charge up to 2.6 at full charge.
			float chargeBonus = 0.1F + 2.5F * charge * charge;

			// Raycast forward up to CHARGE_RANGE blocks, collecting every living
			// entity along the way.
			Vec3 lookVec = player.getLookAngle();
			Vec3 eyePos = player.getEyePosition();
			// End point of the ray, CHARGE_RANGE blocks out along the look vector.
			Vec3 end = eyePos.add(lookVec.x * CHARGE_RANGE, lookVec.y * CHARGE_RANGE, lookVec.z * CHARGE_RANGE);
			// The player's box is swept along the ray and grown by 2.5 blocks, which limits the
			// entities tested.
			AABB searchBox = player.getBoundingBox().expandTowards(lookVec.scale(CHARGE_RANGE)).inflate(2.5);
			// Collects living entities other than the user that the eye-to-end segment meets, with
			// a 0.5 margin, rather than only the first entity.
			Collection<EntityHitResult> hits = ProjectileUtil.getManyEntityHitResult(level, player, eyePos, end, searchBox, e -> e instanceof LivingEntity && e.isAlive() && e != player, 0.5F, ClipContext.Block.COLLIDER, false);

			// An empty line spends no durability; walking speed was already restored above.
			if (hits.isEmpty()) {
				return false;
			}

			// Durability cost and the astral sound both depend on at least one target taking
			// damage.
			boolean anyHit = false;
			// Read once per release; when true, every target's damage is multiplied by 1.2.
			boolean astralBonus = AstralAbilities.chargedAttackBonus(player);
			for (EntityHitResult entityHit : hits) {
				if (entityHit.getEntity() instanceof LivingEntity target) {
					DamageSource attackSource = level.damageSources().playerAttack(player);

					// Invulnerable / protected check before we set them on fire.
					boolean attackable = (!(target instanceof Player victim) || player.canHarmPlayer(victim)) && !target.isInvulnerableTo((ServerLevel) level, attackSource);
					// Ignition needs full charge, a target not already burning, and a target that
					// can be harmed: players only when canHarmPlayer allows, and no
					// invulnerability to this source. Ignition happens before the damage call.
					boolean willIgnite = charge >= 1.0F && !target.isOnFire() && attackable;
					if (willIgnite) {
						// Full-charge hits set the target on fire for 4 seconds.
						target.igniteForSeconds(4);
					}

					// For example, attackDamage 5 at full charge gives 5 * 2.6 = 13, or 15.6 with
					// the astral bonus.
					float chargedDamage = attackDamage * chargeBonus * (astralBonus ? 1.2F : 1.0F);
					// Health is sampled before the hit so the health actually lost can be measured
					// afterwards.
					float healthBefore = target.getHealth();
					// The coating roll is taken before the hit and passed to onHit afterwards, so
					// both calls use the same roll.
					int bladeRoll = BladeCoatingHelper.preHit(player, stack, target, attackSource);
					boolean damaged = target.hurtServer((ServerLevel) level, attackSource, chargedDamage);
					if (damaged && level instanceof ServerLevel serverLevel) {
						// Particle count is half the health lost, truncated: a loss of 7 spawns 3
						// particles, and losses of 2 or less spawn none.
						float actualDamage = healthBefore - target.getHealth();
						if (actualDamage > 2.0F) {
							serverLevel.sendParticles(LabyrinthModParticles.DAMAGE_INDICATOR_FIERY, target.getX(), target.getY(0.5), target.getZ(), (int) (actualDamage * 0.5F), 0.1, 0, 0.1, 0.2);
						}
					}
					// Bane-of-pigs fallback: if the hit was rejected and the target is not already
					// dying, it is killed outright and counts as damaged.
					if (!damaged && baneOfPigs && !target.isDeadOrDying() && level instanceof ServerLevel serverLevel) {
						damaged = killBypassInvulnerability(serverLevel, target, player);
					}
					// Knockback, the hook, coating effects, the sound and the bonk packet apply
					// only to targets that were damaged or killed.
					if (damaged) {
						applyChargedKnockback(player, target, chargeBonus, charge);
						onChargedHit(target, charge);
						BladeCoatingHelper.onHit(player, stack, target, bladeRoll);
						level.playSound(null, target.getX(), target.getY(), target.getZ(), LabyrinthModSounds.FRYPAN_HIT, SoundSource.PLAYERS, 1.0F, 1.0F);
						EffectPacket.sendToAll((ServerLevel) level, EffectPacket.EffectType.BONK, target.position());
						anyHit = true;
					}
				}
			}

			// No target was damaged, so no durability is spent and the release reports failure.
			if (!anyHit) return false;
			if (astralBonus) {
				level.playSound(null, player.getX(), player.getY(), player.getZ(), LabyrinthModSounds.DRACONIC_ASCENSION, SoundSource.PLAYERS, 1.0F, 1.0F);
			}
			// Durability cost of a successful charged attack.
			if (stack.isDamageableItem() && !player.getAbilities().instabuild) {
				// Costs 2 points per release no matter how many targets were struck, and nothing
				// in creative.
				stack.hurtAndBreak(2, player, EquipmentSlot.MAINHAND);
			}
			return true;
		}
		return false;
	}

	// ── Normal hit ─────────────────────────────────────────────────────

	@Override
	public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Knockback and durability cost are applied only on the server.
		if (attacker.level().isClientSide()) return;

		if (attacker instanceof Player player) {
			applyNormalKnockback(player, target);
			if (stack.isDamageableItem() && !player.getAbilities().instabuild) {
				// Each normal hit costs 2 points, and nothing in creative.
				stack.hurtAndBreak(2, player, EquipmentSlot.MAINHAND);
			}
		}
	}

	/**
	 * Called after each entity struck by a charged attack. Does nothing by
	 * default.
	 */
	protected void onChargedHit(LivingEntity target, float charge) {
	}

	// ── Knockback profiles ─────────────────────────────────────────────

	public static void applyNormalKnockback(Player player, LivingEntity target) {
		// Knockback resistance of 1 or more cancels the push entirely.
		double resist = target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (resist >= 1.0) return;
		// The push keeps 1 - resistance of its strength; for example, resistance 0.1 keeps 90%.
		float kbScale = (float) (1.0 - resist);
		Vec3 lookVec = player.getLookAngle();
		// Replaces rather than adds to the target's velocity: look x and z are doubled, and the
		// vertical is 0.3 times look y plus a 0.875 lift, all scaled by kbScale and the astral
		// multiplier.
		target.setDeltaMovement(new Vec3(lookVec.x * 2.0, lookVec.y * 0.3 + 0.875, lookVec.z * 2.0).scale(kbScale * AstralAbilities.knockbackMultiplier(player)));
		// Flags the velocity change so it is sent to clients.
		target.hurtMarked = true;
	}

	public static void applyChargedKnockback(Player player, LivingEntity target, float chargeBonus, float charge) {
		double resist = target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (resist >= 1.0) return;
		float kbScale = (float) (1.0 - resist);
		Vec3 kbDir = player.getLookAngle();
		// Horizontal push scales with chargeBonus and lift with charge; a level look at full
		// charge gives 2.6 horizontal and 0.1 + 0.4 = 0.5 vertical before scaling.
		target.setDeltaMovement(new Vec3(kbDir.x * chargeBonus, kbDir.y * 0.3 + 0.1 + 0.4 * charge, kbDir.z * chargeBonus).scale(kbScale * AstralAbilities.knockbackMultiplier(player)));
		target.hurtMarked = true;
	}

	/** Registry key for the bane of pigs instakill damage type. */
	private static final ResourceKey<DamageType> BANE_KILL_KEY =
		ResourceKey.create(
			Registries.DAMAGE_TYPE,
			Identifier.fromNamespaceAndPath("labyrinth", "bane_kill")
		);

	/**
	 * Kills the target regardless of invulnerability: {@code setHealth(0)}
	 * then {@code die(...)} with the {@link #BANE_KILL_KEY} damage type.
	 * Returns false if the target is already dying or removed.
	 */
	public static boolean killBypassInvulnerability(ServerLevel level, LivingEntity target, Entity attacker) {
		// Targets already dying or removed are skipped, so a target is not killed twice.
		if (target.isDeadOrDying() || target.isRemoved()) return false;
		// Throws if the bane_kill damage type is not in the registry.
		Holder<DamageType> baneKillType = level.registryAccess()
			.lookupOrThrow(Registries.DAMAGE_TYPE)
			.getOrThrow(BANE_KILL_KEY);
		// Setting health directly skips the hurt path, so its invulnerability and armor checks
		// never run.
		target.setHealth(0F);
		// The attacker is both the direct and the causing entity of the death source.
		target.die(new DamageSource(baneKillType, attacker, attacker));
		return true;
	}

	// ── Blocks / speed ─────────────────────────────────────────────────

	@Override
	public boolean canDestroyBlock(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity user) {
		// Block breaking is refused while the pan is held.
		return false;
	}

	@Override
	public float getDestroySpeed(ItemStack stack, BlockState state) {
		// Mining speed is zero on every block.
		return 0F;
	}

	// ── Attribute modifiers ────────────────────────────────────────────

	public static ItemAttributeModifiers createAttributes(float attackDamage, float attackSpeed) {
		// Attack damage and speed, plus 0.1 knockback resistance in the main hand.
		return ItemAttributeModifiers.builder().build().withModifierAdded(
			Attributes.ATTACK_DAMAGE,
			new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE),
			EquipmentSlotGroup.MAINHAND
		).withModifierAdded(
			Attributes.ATTACK_SPEED,
			new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE),
			EquipmentSlotGroup.MAINHAND
		).withModifierAdded(
			Attributes.KNOCKBACK_RESISTANCE,
			new AttributeModifier(
				Identifier.fromNamespaceAndPath("labyrinth", "frypan_kb_resist"),
				0.10D,
				AttributeModifier.Operation.ADD_VALUE
			),
			EquipmentSlotGroup.MAINHAND
		);
	}

	// ── Name ───────────────────────────────────────────────────────────

	@Override
	public Component getName(ItemStack stack) {
		// The bane-of-pigs variant copies the name before italicizing it, so the component
		// returned by super is left unchanged.
		Component name = super.getName(stack);
		if (baneOfPigs) {
			return name.copy().withStyle(s -> s.withItalic(true));
		}
		return name;
	}

	public boolean isBaneOfPigs() {
		return baneOfPigs;
	}
}
