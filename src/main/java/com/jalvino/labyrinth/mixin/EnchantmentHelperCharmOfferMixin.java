package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.EnchantmentValues;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Filters enchanting offers for items that have an enchantment cap: drops
 * offers that would not raise the level of an enchantment already on the
 * item, drops offers that would exceed the cap, and keeps at most one of
 * the remaining offers.
 */
@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperCharmOfferMixin {

	@Inject(method = "selectEnchantment", at = @At("RETURN"))
	private static void labyrinth$filterCharmOffers(RandomSource random, ItemStack itemStack,
			int enchantmentCost, Stream<Holder<Enchantment>> source,
			CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
		// A negative cap means the item is uncapped, so vanilla offers pass through unchanged.
		if (EnchantmentValues.capOf(itemStack) < 0) return;

		// The returned list is edited in place, so callers receive the filtered list. This
		// requires the list to be mutable.
		List<EnchantmentInstance> offers = cir.getReturnValue();
		if (offers.isEmpty()) return;

		ItemEnchantments current = itemStack.getOrDefault(DataComponents.ENCHANTMENTS,
				ItemEnchantments.EMPTY);

		// Drop offers that would not raise the level of an enchantment
		// already on the item.
		if (!current.isEmpty()) {
			offers.removeIf(o -> current.getLevel(o.enchantment()) >= o.level());
		}

		// Drop offers that would exceed the cap.
		offers.removeIf(o -> EnchantmentValues.wouldExceedCap(itemStack, o.enchantment(),
				o.level()));

		// Keep only the first surviving offer.
		if (offers.size() > 1) {
			// Clearing the tail subList removes those entries from the backing list. A list that
			// filtering left empty stays empty, and the menu cost mixin reacts to that.
			offers.subList(1, offers.size()).clear();
		}
	}
}
