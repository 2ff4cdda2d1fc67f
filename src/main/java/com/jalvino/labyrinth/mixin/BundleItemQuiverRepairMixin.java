/*
 * For quiver stacks only, calls QuiverItem.repairContents on the stack as soon as the static
 * bundle toggle is entered. Any other bundle item goes straight to the vanilla toggle.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.QuiverItem;

import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Repairs a quiver's contents before its selected item is toggled.
 */
@Mixin(BundleItem.class)
public abstract class BundleItemQuiverRepairMixin {

	/**
	 * Injects at HEAD without cancelling, so the repair finishes first and the vanilla toggle then
	 * runs on the repaired contents.
	 */
	@Inject(method = "toggleSelectedItem", at = @At("HEAD"))
	private static void labyrinth$repairQuiverContents(ItemStack stack, int selectedItem,
			CallbackInfo ci) {
		if (stack.getItem() instanceof QuiverItem) {
			QuiverItem.repairContents(stack);
		}
	}
}
