package com.jalvino.labyrinth.util;

import com.jalvino.labyrinth.init.LabyrinthModComponents;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Strips an item's most-recently-applied enchantment one level at a time, in
 * recorded application order.
 *
 * Order is tracked by {@link LabyrinthModComponents#ENCHANT_ORDER}. Items
 * without order data fall back to the tooltip heuristic: last enchantment
 * shown on the item's tooltip.
 */
public final class EnchantmentPeeler {

	/**
	 * Peels one level off the most recent enchantment in {@code baseStack} and
	 * returns the peeled result, or null when there's nothing left to peel.
	 * Does not touch the base stack.
	 */
	public static ItemStack peelLastLevel(HolderLookup.Provider registries, ItemStack baseStack) {
		ItemEnchantments base = baseStack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		if (base.isEmpty()) {
			return null;
		}

		// Recorded order wins; the tooltip guess is used only when no recorded entry is still
		// present and peelable. Curses are skipped by both paths, so an item holding only curses
		// returns null.
		Holder<Enchantment> target = lastRecordedEnchantment(registries, baseStack, base);
		if (target == null) {
			target = lastTooltipEnchantment(registries, base);
		}
		if (target == null) {
			return null;
		}

		ItemEnchantments.Mutable toRebuild = new ItemEnchantments.Mutable(base);
		// A level-1 enchantment goes to 0, which the mutable set treats as removal, so the entry
		// disappears instead of staying at level 0.
		toRebuild.set(target, base.getLevel(target) - 1);

		// Changes go to a copy, so the caller's base stack keeps its enchantments and order
		// history.
		ItemStack result = baseStack.copy();
		result.set(DataComponents.ENCHANTMENTS, toRebuild.toImmutable());
		pruneOrder(result); // a fully stripped enchant leaves the history too
		return result;
	}

	// --- Order history ----------------------------------------------------

	/**
	 * Stamps {@code enchantment} as the most recently applied on {@code stack}.
	 * No-op on items without an enchantment cap value.
	 */
	public static void recordApplied(ItemStack stack, Holder<Enchantment> enchantment) {
		if (EnchantmentValues.capOf(stack) < 0) {
			return;
		}
		// Holders without a registry key cannot be written to the history and are left out of it.
		Identifier id = enchantment.unwrapKey().map(ResourceKey::identifier).orElse(null);
		if (id == null) {
			return;
		}
		List<Identifier> order = new ArrayList<>(stack.getOrDefault(LabyrinthModComponents.ENCHANT_ORDER, List.of()));
		// Removing before appending moves an existing id to the end, so the list never holds
		// duplicates and its last entry is always the newest.
		order.remove(id);
		order.add(id);
		stack.set(LabyrinthModComponents.ENCHANT_ORDER, List.copyOf(order));
	}

	/**
	 * Diffs {@code result} against {@code base} and stamps every enchantment
	 * whose level rose — or that's new — as just-applied.
	 */
	public static void recordNewlyApplied(ItemStack result, ItemStack base) {
		ItemEnchantments after = result.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		if (after.isEmpty()) {
			return;
		}
		ItemEnchantments before = base.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		for (Holder<Enchantment> holder : after.keySet()) {
			// An enchantment absent from base reads as level 0, so new ones count as risen.
			// Unchanged or lowered levels are not stamped. When several rise at once, their
			// relative order follows keySet iteration.
			if (after.getLevel(holder) > before.getLevel(holder)) {
				recordApplied(result, holder);
			}
		}
	}

	/**
	 * Drops order entries that no longer have a level on the item.
	 * Written components never hold an empty list.
	 */
	public static void pruneOrder(ItemStack stack) {
		List<Identifier> order = stack.get(LabyrinthModComponents.ENCHANT_ORDER);
		if (order == null || order.isEmpty()) {
			return;
		}
		ItemEnchantments current = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		Set<Identifier> present = new HashSet<>();
		for (Holder<Enchantment> holder : current.keySet()) {
			holder.unwrapKey().ifPresent(key -> present.add(key.identifier()));
		}
		List<Identifier> pruned = new ArrayList<>();
		for (Identifier id : order) {
			if (present.contains(id)) {
				pruned.add(id);
			}
		}
		// Writes only when something was dropped. An all-dropped history removes the component to
		// keep the never-empty rule.
		if (pruned.size() != order.size()) {
			if (pruned.isEmpty()) {
				stack.remove(LabyrinthModComponents.ENCHANT_ORDER);
			} else {
				stack.set(LabyrinthModComponents.ENCHANT_ORDER, List.copyOf(pruned));
			}
		}
	}

	/** Last recorded peelable enchantment that's still present, or null. */
	private static Holder<Enchantment> lastRecordedEnchantment(HolderLookup.Provider registries, ItemStack stack,
			ItemEnchantments base) {
		List<Identifier> order = stack.get(LabyrinthModComponents.ENCHANT_ORDER);
		if (order == null || order.isEmpty()) {
			return null;
		}
		HolderLookup.RegistryLookup<Enchantment> registry = registries.lookupOrThrow(Registries.ENCHANTMENT);
		// Newest to oldest. Skips ids no longer in the registry, enchantments no longer on the
		// item, and curses, so an older entry can be chosen.
		for (int i = order.size() - 1; i >= 0; i--) {
			ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, order.get(i));
			Holder<Enchantment> holder = registry.get(key).orElse(null);
			if (holder != null && base.getLevel(holder) > 0 && !holder.is(EnchantmentTags.CURSE)) {
				return holder;
			}
		}
		return null;
	}

	/** The last-shown enchantment on the item's tooltip, skipping curses. */
	public static Holder<Enchantment> lastTooltipEnchantment(HolderLookup.Provider registries,
			ItemEnchantments base) {
		// Tooltip grouping of the enchantments: tagged enchantments in tooltip
		// order, then the remainder sorted by id.
		List<Holder<Enchantment>> tooltipOrder = new ArrayList<>();
		Set<ResourceKey<Enchantment>> fromTag = new HashSet<>();

		Optional<HolderSet.Named<Enchantment>> named = registries.lookupOrThrow(Registries.ENCHANTMENT)
				.get(EnchantmentTags.TOOLTIP_ORDER);
		// Keeps the tag's own order and takes only enchantments the item actually has.
		named.ifPresent(set -> set.forEach(holder -> {
			if (base.getLevel(holder) > 0) {
				tooltipOrder.add(holder);
				holder.unwrapKey().ifPresent(fromTag::add);
			}
		}));

		List<Holder<Enchantment>> rest = new ArrayList<>();
		for (Holder<Enchantment> holder : base.keySet()) {
			// Keyless holders can't be matched against the tag, so they always land in the sorted
			// remainder.
			if (!holder.unwrapKey().map(fromTag::contains).orElse(false)) {
				rest.add(holder);
			}
		}
		rest.sort(Comparator.comparing(EnchantmentPeeler::idOf));
		tooltipOrder.addAll(rest);

		// Last shown, skipping curses.
		for (int i = tooltipOrder.size() - 1; i >= 0; i--) {
			Holder<Enchantment> holder = tooltipOrder.get(i);
			if (!holder.is(EnchantmentTags.CURSE)) {
				return holder;
			}
		}
		return null;
	}

	private static String idOf(Holder<Enchantment> holder) {
		return holder.unwrapKey().map(key -> key.identifier().toString()).orElse("");
	}

	private EnchantmentPeeler() {
	}
}
