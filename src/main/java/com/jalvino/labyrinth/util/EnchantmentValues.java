package com.jalvino.labyrinth.util;

import com.jalvino.labyrinth.init.LabyrinthModComponents;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * The enchantment value budget.
 *
 * Only items carrying {@link LabyrinthModComponents#ENCHANTMENT_VALUE_CAP}
 * are gated. Each enchantment level has a value, and a gated item's total
 * enchantment value can never exceed its cap.
 */
public final class EnchantmentValues {
	/** Soft ceiling for anvil outputs on gated stacks. */
	public static final int BREAKTHROUGH_CAP = 240;

	private static ResourceKey<Enchantment> vanillaKey(String path) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("minecraft", path));
	}

	/**
	 * Per-level values for every enchantment in the pool, indexed by level - 1.
	 * A negative value lowers the item's total.
	 */
	public static final Map<ResourceKey<Enchantment>, int[]> VALUES = Map.ofEntries(
			Map.entry(key("critical_eye"), new int[]{5, 10, 15, 25, 40}),
			Map.entry(key("critical_boost"), new int[]{10, 20, 30}),
			Map.entry(key("attack_boost"), new int[]{5, 10, 15, 20, 30, 40, 50}),
			Map.entry(key("defense_boost"), new int[]{10, 15, 20, 25}),
			Map.entry(key("health_boost"), new int[]{20, 30, 40, 60}),
			Map.entry(key("mushroom_eater"), new int[]{15, 20, 20}),
			Map.entry(key("fishing_master"), new int[]{10}),
			Map.entry(key("ice_resistance"), new int[]{25}),
			Map.entry(key("fire_resistance"), new int[]{25, 40}),
			Map.entry(key("full_stomach"), new int[]{15, 25}),
			Map.entry(key("focus"), new int[]{20, 40}),
			Map.entry(key("desperation"), new int[]{20, 50}),
			Map.entry(key("airborne"), new int[]{20, 45}),
			Map.entry(key("unscathed"), new int[]{15, 25, 40}),
			Map.entry(key("guard_stance"), new int[]{20, 30}),
			Map.entry(key("provoke"), new int[]{5}),
			Map.entry(key("divine_blessing"), new int[]{20, 30, 40, 45, 70}),
			Map.entry(key("turnabout"), new int[]{20, 35, 50}),
			Map.entry(key("fasting"), new int[]{10, 15, 30}),
			Map.entry(key("water_resistance"), new int[]{10, 25}),
			Map.entry(key("maintenance"), new int[]{10, 20, 50}),
			Map.entry(key("speed_eating"), new int[]{20, 25, 35}),
			Map.entry(key("camaraderie"), new int[]{10, 15, 30, 35, 40}),
			Map.entry(key("satisfaction"), new int[]{10, 15, 25}),
			Map.entry(key("horn_maestro"), new int[]{20, 30}),
			Map.entry(key("guts"), new int[]{40}),
			Map.entry(vanillaKey("vanishing_curse"), new int[]{-20}));

	private EnchantmentValues() {
	}

	/** Value of one enchantment at the given level (0 when unlisted). */
	public static int valueOf(Holder<Enchantment> enchantment, int level) {
		int[] values = enchantment.unwrapKey().map(VALUES::get).orElse(null);
		// Level 0, negative levels and levels past the listed ones are worth 0; focus at level 3
		// gives 0.
		if (values == null || level < 1 || level > values.length) {
			return 0;
		}
		// Arrays are 1-based by level: attack_boost level 3 reads index 2, worth 15.
		return values[level - 1];
	}

	/** Sum of the values of everything currently on the stack. */
	public static int totalValue(ItemStack stack) {
		ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		int total = 0;
		for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
			total += valueOf(entry.getKey(), entry.getIntValue());
		}
		return total;
	}

	/** The stack's budget from its own component, or -1 when it isn't gated. */
	public static int capOf(ItemStack stack) {
		Integer cap = stack.get(LabyrinthModComponents.ENCHANTMENT_VALUE_CAP);
		// A cap of 0 still gates the stack; only a missing component means ungated.
		return cap == null ? -1 : cap;
	}

	/**
	 * True when enchanting/upgrading {@code stack} to reach {@code level} of
	 * {@code enchantment} would push its total over the stack's own cap.
	 * Uncapped stacks (no component) always pass.
	 */
	public static boolean wouldExceedCap(ItemStack stack, Holder<Enchantment> enchantment, int level) {
		int cap = capOf(stack);
		if (cap < 0) {
			return false;
		}
		ItemEnchantments current = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		int currentLevel = current.getLevel(enchantment);
		// Example: critical_eye II (10) plus attack_boost III (15) totals 25. Asking for
		// critical_eye IV gives 25 - 10 + 25 = 40. Math.max means asking for a lower level than
		// the current one is costed as keeping the current one.
		int newTotal = totalValue(stack) - valueOf(enchantment, currentLevel)
				+ valueOf(enchantment, Math.max(level, currentLevel));
		return newTotal > cap;
	}

	/**
	 * True when the vanilla anvil should refuse an output on a capped stack
	 * whose total passes {@link #BREAKTHROUGH_CAP}. Only triggers while the
	 * output is over that soft ceiling AND the fuse added to it.
	 */
	public static boolean anvilWouldExceedCap(ItemStack input, ItemStack output) {
		int cap = capOf(output);
		if (cap < 0) {
			return false; // uncapped stacks are never refused
		}
		int outTotal = totalValue(output);
		// The stack's own cap value isn't compared here, only its presence. Input 230, output 250
		// is refused. Input 250, output 245 passes, because the total didn't grow.
		return outTotal > BREAKTHROUGH_CAP && outTotal > totalValue(input);
	}

	/** Total value of the player's offhand item. */
	public static int offhandValue(Player player) {
		return totalValue(player.getOffhandItem());
	}

	private static ResourceKey<Enchantment> key(String path) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("labyrinth", path));
	}
}
