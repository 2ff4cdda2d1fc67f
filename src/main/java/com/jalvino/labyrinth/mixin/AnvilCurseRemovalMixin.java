/*
 * Intercepts createResult when an End Crystal is in the right slot. labyrinthStripOneCurse copies
 * the left item with one curse lowered by a level. The copy becomes the result at a fixed cost. If
 * no curse is found, vanilla continues.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.EnchantmentPeeler;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * An End Crystal in the right slot of an anvil lowers one randomly chosen curse on the left item by one
 * level, at a fixed cost of 15 levels. Runs at the head of createResult and cancels vanilla's combine
 * when a curse is found.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilCurseRemovalMixin {

	@Shadow private @Final DataSlot cost;
	@Shadow private int repairItemCountCost;
	/**
	 * This cost is in experience levels and is written straight into the anvil's cost slot.
	 */
	@Unique private static final int LABYRINTH_CURSE_COST = 15;

	@Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
	private void labyrinthCurseRemoval(CallbackInfo ci) {
		AnvilMenu menu = (AnvilMenu) (Object) this;
		ItemStack base = menu.getSlot(0).getItem();
		ItemStack sacrifice = menu.getSlot(1).getItem();
		// Both inputs are required; with any other right-hand item, vanilla handles the combine.
		if (base.isEmpty() || !sacrifice.is(Items.END_CRYSTAL)) return;
		ItemStack result = labyrinthStripOneCurse(base);
		if (result == null) return;
		menu.getSlot(2).set(result);
		cost.set(LABYRINTH_CURSE_COST);
		repairItemCountCost = 1;
		ci.cancel();
	}

	@Unique
	private static ItemStack labyrinthStripOneCurse(ItemStack base) {
		ItemEnchantments stored = base.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
		// Only enchantments in the curse tag are candidates; other enchantments are kept as they
		// are.
		List<Holder<Enchantment>> curses = stored.keySet().stream().filter(holder -> holder.is(EnchantmentTags.CURSE)).toList();
		if (curses.isEmpty()) return null;
		// The pick is uniform; with two curses, nextInt(2) chooses either one. A fresh
		// RandomSource on each call means every rebuild can pick again.
		Holder<Enchantment> chosen = curses.get(RandomSource.create().nextInt(curses.size()));
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stored);
		// A curse at level 1 is set to 0, which ItemEnchantments.Mutable treats as removing it.
		mutable.set(chosen, stored.getLevel(chosen) - 1);
		// The copy keeps the left slot's item unchanged until the result is taken.
		ItemStack result = base.copy();
		result.set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
		// pruneOrder runs after the lowered enchantments are stored, so it sees the new levels.
		EnchantmentPeeler.pruneOrder(result);
		return result;
	}

}
