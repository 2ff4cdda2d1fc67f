package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.LabyrinthModEvents;
import com.jalvino.labyrinth.init.LabyrinthModComponents;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stateless helpers except ARMOR_DAMAGE_LAST, which holds per-player cooldowns in a concurrent
 * map.
 */
public final class AstralAbilities {

	/**
	 * Hunger spent when an Astral pickaxe/shovel/hoe tries for an extra drop.
	 */
	public static final int DIG_FOOD_COST = 1;

	/** Hunger spent per charged attack. */
	public static final int ATTACK_FOOD_COST = 1;
	/** Saturation spent per charged attack. */
	public static final float ATTACK_SATURATION_COST = 2.0F;
	/** Attack damage multiplier for the charged attack. */
	public static final float ATTACK_BONUS = 1.2F;
	/**
	 * Upper limit for Astral saturation: restored by damaged armor, or eaten with the full set on.
	 */
	public static final float SATURATION_CAP = 35.0F;
	/**
	 * Durability loss that has to be exceeded before XP repair starts; once
	 * started, repair goes on until the item is fully repaired.
	 */
	private static final int XP_REPAIR_LOST_THRESHOLD = 10;
	/** Ticks between XP-for-durability repair pulses while repairing is active. */
	private static final int XP_REPAIR_INTERVAL_TICKS = 4;
	/**
	 * Durability restored per point of experience spent to repair the tool.
	 */
	private static final int XP_REPAIR_AMOUNT = 2;
	/**
	 * With the full Astral set and some saturation left, every this many ticks
	 * the player heals by up to one health point, paid from saturation, as long
	 * as hunger isn't full.
	 */
	private static final int ARMOR_FAST_REGEN_INTERVAL_TICKS = 10;
	/**
	 * Saturation at which a fast-regen pulse heals a full health point; less
	 * saturation heals proportionally less.
	 */
	private static final float ARMOR_FAST_REGEN_SATURATION_CAP = 6.0F;
	/**
	 * The hunger level at which the fast regen stops.
	 */
	private static final int ARMOR_FAST_REGEN_VANILLA_FOOD = 20;
	/**
	 * Most armor pieces counted when damaged armor restores hunger and saturation.
	 */
	private static final int ARMOR_EFFECT_MAX_PIECES = 2;
	/** Hunger each astral armor piece restores when damaged (before the cap). */
	private static final int ARMOR_DAMAGE_FOOD = 1;
	/** Saturation each astral armor piece restores when damaged (before the cap). */
	private static final float ARMOR_DAMAGE_SATURATION = 2.0F;
	/**
	 * Ticks between damage-restores per player.
	 */
	private static final int ARMOR_DAMAGE_COOLDOWN_TICKS = 40;
	/** player uuid -> game time of their last damage-restore (cooldown bookkeeping). */
	private static final Map<UUID, Long> ARMOR_DAMAGE_LAST
			= new ConcurrentHashMap<>();

	/**
	 * Knockback multiplier while the Astral Frypan is held in the main hand.
	 */
	public static final float FRYPAN_KNOCKBACK_BONUS = 1.2F;
	/** The armor slots that count toward {@link #wearsFullSet(Player)}. */
	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.HEAD,
			EquipmentSlot.CHEST,
			EquipmentSlot.LEGS,
			EquipmentSlot.FEET
	};
	/**
	 * Most hunger points spent per Astral hammer swing, however many blocks it
	 * breaks.
	 */
	private static final int HAMMER_DIG_FOOD_CAP = 4;
	/** Chance of an extra drop per broken block. */
	private static final float EXTRA_DROP_CHANCE = 0.5F;

	private AstralAbilities() {
	}

	/**
	 * Whether the stack is an Astral item, an Astral armor piece or an Astral hammer.
	 */
	public static boolean isAstral(ItemStack stack) {
		if (stack.getItem() instanceof AstralItem
				|| stack.getItem() instanceof AstralArmorItem) {
			return true;
		}
		// Hammers count only at the Astral tier; lower-tier hammers share the same class.
		return stack.getItem() instanceof HammerItem hammer
				&& hammer.getTier() == HammerItem.HammerTier.ASTRAL;
	}

	/**
	 * Whether attacks with this item get the attack bonus: Astral swords and axes,
	 * the Astral Frypan, the Astral Battlesign and the Astral hammer.
	 */
	public static boolean hasAttackBonus(ItemStack stack) {
		if (stack.getItem() instanceof AstralToolItem tool) {
			return tool.kind() == AstralToolItem.Kind.SWORD
					|| tool.kind() == AstralToolItem.Kind.AXE;
		}

		return stack.getItem() instanceof AstralFrypanItem
				|| stack.getItem() instanceof AstralBattlesignItem
				|| (stack.getItem() instanceof HammerItem hammer
						&& hammer.getTier() == HammerItem.HammerTier.ASTRAL);
	}

	/** Spends hunger points; returns whether the player could afford the cost. */
	public static boolean consumeFood(Player player, int points) {
		FoodData food = player.getFoodData();
		// All or nothing: a player who is short spends nothing, so hunger never drops below zero
		// here.
		if (food.getFoodLevel() < points) {
			return false;
		}
		food.setFoodLevel(food.getFoodLevel() - points);
		return true;
	}

	/**
	 * Spends the additional attack cost (hunger + saturation) and returns whether
	 * the player could afford it. Fails if hunger OR saturation can't cover the
	 * cost — all or nothing, so both resources drain together.
	 */
	public static boolean consumeAttackCost(Player player) {
		FoodData food = player.getFoodData();
		if (food.getFoodLevel() < ATTACK_FOOD_COST
				|| food.getSaturationLevel() < ATTACK_SATURATION_COST) {
			return false;
		}
		food.setFoodLevel(food.getFoodLevel() - ATTACK_FOOD_COST);
		food.setSaturation(food.getSaturationLevel() - ATTACK_SATURATION_COST);
		return true;
	}

	/** Spends experience points; returns whether the player could afford it. */
	public static boolean consumeExperience(Player player, int points) {
		// Checked against the points held now (totalExperience keeps the levels spent at a table),
		// so the negative grant below never takes more than the player has. A level is worth at
		// least 7 points, more than the 1 a repair pulse costs, so only level 0's bar is counted.
		if (player.experienceLevel == 0 && player.experienceProgress * player.getXpNeededForNextLevel() < points) {
			return false;
		}
		player.giveExperiencePoints(-points);
		return true;
	}

	/**
	 * XP repair for an Astral item: once it has lost more than
	 * {@link #XP_REPAIR_LOST_THRESHOLD} durability while active, every
	 * {@link #XP_REPAIR_INTERVAL_TICKS} ticks 1 XP is exchanged for
	 * {@link #XP_REPAIR_AMOUNT} durability, until the item is fully repaired or
	 * the player runs out of XP. Inactive items stop repairing.
	 */
	public static void tick(ItemStack stack, ServerLevel level, Player player,
							boolean active) {
		if (!isAstral(stack)) {
			return;
		}
		// Leaving an active slot clears the flag, so repair restarts only once the threshold is
		// passed again.
		if (!active) {
			setRepairing(stack, false);
			return;
		}
		if (!stack.isDamageableItem() || stack.getMaxDamage() <= 0) {
			return;
		}
		int lost = stack.getDamageValue();
		// Repair starts above 10 lost, then continues down to zero. E.g. 11 lost starts it, and
		// pulses go 11, 9, 7, 5, 3, 1, 0.
		if (!isRepairing(stack)) {
			if (lost <= XP_REPAIR_LOST_THRESHOLD) {
				return;
			}
			setRepairing(stack, true);
		}
		// Stops a flagged item that is already whole.
		if (lost <= 0) {
			setRepairing(stack, false);
			return;
		}
		// Pulses follow world time; at 20 ticks per second an item regains up to 10 durability per
		// second for 5 XP.
		if (level.getGameTime() % XP_REPAIR_INTERVAL_TICKS != 0) {
			return;
		}
		// Without XP the flag stays set, so repair resumes as soon as the player gains some.
		if (!consumeExperience(player, 1)) {
			return;
		}
		// Clamped so 1 lost becomes 0, not -1.
		int repaired = Math.max(0, lost - XP_REPAIR_AMOUNT);
		stack.setDamageValue(repaired);
		if (repaired <= 0) {
			setRepairing(stack, false);
		}
	}

	public static boolean isArmorSlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.HEAD
				|| slot == EquipmentSlot.CHEST
				|| slot == EquipmentSlot.LEGS
				|| slot == EquipmentSlot.FEET;
	}

	private static boolean isRepairing(ItemStack stack) {
		return Boolean.TRUE.equals(stack.get(LabyrinthModComponents.ASTRAL_REPAIRING));
	}

	/**
	 * Removed rather than stored as false; isRepairing reads an absent component as false.
	 */
	private static void setRepairing(ItemStack stack, boolean repairing) {
		if (repairing) {
			stack.set(LabyrinthModComponents.ASTRAL_REPAIRING, Boolean.TRUE);
		} else {
			stack.remove(LabyrinthModComponents.ASTRAL_REPAIRING);
		}
	}

	/** How many of the four armor slots hold an Astral armor piece (0-4). */
	public static int astralArmorPieces(Player player) {
		int pieces = 0;
		for (EquipmentSlot slot : ARMOR_SLOTS) {
			if (player.getItemBySlot(slot).getItem() instanceof AstralArmorItem) {
				pieces++;
			}
		}
		return pieces;
	}

	/** Whether all four Astral armor pieces are worn. */
	public static boolean wearsFullSet(Player player) {
		return astralArmorPieces(player) == ARMOR_SLOTS.length;
	}

	/** Whether the damage is starvation damage. */
	public static boolean isStarvation(DamageSource source) {
		return source != null && source.is(DamageTypes.STARVE);
	}

	/**
	 * When Astral armor is damaged while the full set is worn, restores
	 * {@link #ARMOR_DAMAGE_FOOD} hunger and {@link #ARMOR_DAMAGE_SATURATION}
	 * saturation per piece, counting at most {@link #ARMOR_EFFECT_MAX_PIECES}
	 * pieces.
	 *
	 * <p>Debounced with a per-player cooldown: one refill per
	 * {@link #ARMOR_DAMAGE_COOLDOWN_TICKS}.</p>
	 */
	public static void onAstralArmorDamage(Player player, long gameTime) {
		if (!wearsFullSet(player)) {
			return;
		}
		// The full-set check above makes this always 2: +2 hunger and +4 saturation per refill.
		int pieces = Math.min(astralArmorPieces(player), ARMOR_EFFECT_MAX_PIECES);
		if (pieces <= 0) {
			return;
		}
		Long last = ARMOR_DAMAGE_LAST.get(player.getUUID());
		// Only a refill moves the timestamp, so hits during the cooldown don't extend it.
		if (last != null && gameTime - last < ARMOR_DAMAGE_COOLDOWN_TICKS) {
			return;
		}
		ARMOR_DAMAGE_LAST.put(player.getUUID(), gameTime);
		FoodData food = player.getFoodData();
		food.setFoodLevel(Math.min(20, food.getFoodLevel() + ARMOR_DAMAGE_FOOD * pieces));
		// Saturation may exceed the hunger level here, up to 35.
		food.setSaturation(Math.min(SATURATION_CAP,
				food.getSaturationLevel() + ARMOR_DAMAGE_SATURATION * pieces));
	}

	/** Whether the stack is an Astral tool of the given kind. */
	public static boolean isAstralToolOfKind(ItemStack stack, AstralToolItem.Kind kind) {
		return stack.getItem() instanceof AstralToolItem tool && tool.kind() == kind;
	}

	/**
	 * The Astral pickaxe/shovel/hoe block-break hook: spends hunger for extra
	 * drops. The pickaxe and hoe get them on a random roll, the shovel always;
	 * a pickaxe additionally smelts raw metal drops.
	 */
	public static void onAstralDig(ServerLevel level, ServerPlayer player, BlockPos pos,
								   BlockState state, ItemStack tool,
								   AstralToolItem.Kind kind, boolean matureCrop) {
		switch (kind) {
			case PICKAXE -> {
				// Hunger is spent before the roll, so a failed roll still costs 1.
				if (consumeFood(player, DIG_FOOD_COST)
						&& player.getRandom().nextFloat() < EXTRA_DROP_CHANCE) {
					spawnExtraDrops(level, player, pos, state, tool, 1);
				}
			}
			case SHOVEL -> {
				if (consumeFood(player, DIG_FOOD_COST)) {
					spawnExtraDrops(level, player, pos, state, tool, 1);
				}
			}
			// matureCrop comes first in the chain, so immature crops cost no hunger; nextInt(3)
			// yields 0-2, hence 1-3 copies.
			case HOE -> {
				// Mature crops only: on a successful roll, 1-3 extra items.
				if (matureCrop
						&& consumeFood(player, DIG_FOOD_COST)
						&& player.getRandom().nextFloat() < EXTRA_DROP_CHANCE) {
					spawnExtraDrops(level, player, pos, state, tool,
							1 + player.getRandom().nextInt(3));
				}
			}
			// Other kinds, such as swords and axes, get nothing here.
			default -> {
			}
		}
	}

	private static void spawnExtraDrops(ServerLevel level, ServerPlayer player,
										BlockPos pos, BlockState state, ItemStack tool,
										int count) {
		// Only a pickaxe smelts, and only raw iron, gold or copper; with no smelted mapping the
		// raw item drops.
		Item smelted = isAstralToolOfKind(tool, AstralToolItem.Kind.PICKAXE)
				? LabyrinthModEvents.getSmeltedFor(state.getBlock()) : null;
		// Only the first non-empty drop is duplicated; the return below ends the loop after it.
		for (ItemStack drop : Block.getDrops(state, level, pos, null, player, tool)) {
			if (drop.isEmpty()) {
				continue;
			}
			ItemStack extra = drop.copyWithCount(1);
			if (smelted != null && (extra.is(Items.RAW_IRON)
					|| extra.is(Items.RAW_GOLD) || extra.is(Items.RAW_COPPER))) {
				extra = new ItemStack(smelted);
			}
			// spawn `count` separate single-item stacks rather than one stack of `count`
			for (int i = 0; i < count; i++) {
				// Each pop gets its own copy so no two item entities hold the same stack instance.
				Block.popResource(level, pos, extra.copy());
			}
			return;
		}
	}

	/**
	 * Knockback multiplier for the player's attack: {@link #FRYPAN_KNOCKBACK_BONUS}
	 * while holding the Astral Frypan, otherwise 1.
	 */
	public static float knockbackMultiplier(Player player) {
		// Main hand only; a frypan in the offhand gives no bonus.
		if (player.getMainHandItem().getItem() instanceof AstralFrypanItem) {
			return FRYPAN_KNOCKBACK_BONUS;
		}
		return 1.0F;
	}

	/**
	 * Whether this swing gets the charged-attack bonus: only with the Astral
	 * Frypan in the main hand, and only if the player can pay the
	 * {@link #ATTACK_FOOD_COST}-hunger + {@link #ATTACK_SATURATION_COST}-saturation
	 * cost, which is then spent.
	 */
	public static boolean chargedAttackBonus(Player player) {
		if (!(player.getMainHandItem().getItem() instanceof AstralFrypanItem)) {
			return false;
		}
		// The cost is spent on every call that returns true, so call this once per swing.
		return consumeAttackCost(player);
	}

	/**
	 * Full-set passives, polled each server tick per player:
	 * <ul>
	 *   <li>the full set turns off the saturation clamp via
	 *       {@link AstralFoodDataAccess};</li>
	 *   <li>a full set with a saturation buffer pulses accelerated healing
	 *       while natural regeneration is on.</li>
	 * </ul>
	 */
	public static void tickArmorSet(ServerLevel level, Player player) {
		boolean fullSet = wearsFullSet(player);
		// Set every tick before the early returns, so removing one piece restores the clamp on the
		// next tick.
		if (player.getFoodData() instanceof AstralFoodDataAccess access) {
			access.labyrinthSetNoSaturationClamp(fullSet);
		}

		if (!fullSet) {
			return;
		}

		if (!level.getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION)) {
			return;
		}

		// Checked before touching saturation, so full health spends nothing.
		if (player.getHealth() >= player.getMaxHealth()) {
			return;
		}

		FoodData food = player.getFoodData();
		float saturation = food.getSaturationLevel();

		if (saturation <= 0.0F) {
			// No buffer to spend
			return;
		}

		if (food.getFoodLevel() >= ARMOR_FAST_REGEN_VANILLA_FOOD) {
			return;
		}

		// Every 10 ticks: up to two health points per second at 20 ticks per second.
		if (level.getGameTime() % ARMOR_FAST_REGEN_INTERVAL_TICKS != 0) {
			return;
		}

		// One saturation per health point. E.g. saturation 3 heals 0.5 and leaves 2.5; saturation
		// 10 heals 1 and leaves 9.
		float healed = Math.min(saturation, ARMOR_FAST_REGEN_SATURATION_CAP) / ARMOR_FAST_REGEN_SATURATION_CAP;
		player.heal(healed);
		food.setSaturation(Math.max(0.0F, saturation - healed));
	}

	/**
	 * Each block the Astral hammer breaks spends one hunger point, capped at
	 * {@link #HAMMER_DIG_FOOD_CAP} per swing. If paid, every broken block gets a
	 * chance at one extra copy of its first drop. No-op when sneaking or when the
	 * player can't cover the cost.
	 */
	public static void astralHammerExtraDrops(ServerLevel level, ServerPlayer player,
											  ItemStack tool, BlockPos mainPos,
											  BlockState mainState,
											  List<BlockPos> extra) {
		// Sneaking skips both the cost and the extra drops.
		if (player.isShiftKeyDown()) {
			return;
		}
		int blocks = 1 + extra.size();
		// E.g. a 3x3 swing breaks 9 blocks but costs 4 hunger; a single block costs 1.
		int cost = Math.min(blocks, HAMMER_DIG_FOOD_CAP);
		if (cost <= 0 || !consumeFood(player, cost)) {
			return;
		}
		// The main block's state comes from the caller; the others are read from the level now,
		// and air gets nothing.
		rollExtraDrop(level, player, tool, mainPos, mainState);
		for (BlockPos pos : extra) {
			rollExtraDrop(level, player, tool, pos, level.getBlockState(pos));
		}
	}

	private static void rollExtraDrop(ServerLevel level, ServerPlayer player,
									  ItemStack tool, BlockPos pos, BlockState state) {
		// Each block rolls independently at 50%; no smelting is applied here, unlike the pickaxe
		// path.
		if (state.isAir() || player.getRandom().nextFloat() >= EXTRA_DROP_CHANCE) {
			return;
		}
		for (ItemStack drop : Block.getDrops(state, level, pos, null, player, tool)) {
			if (!drop.isEmpty()) {
				Block.popResource(level, pos, drop.copyWithCount(1));
				return;
			}
		}
	}

}
