package com.jalvino.labyrinth.mixin;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the vanilla filled bucket items stack up to 8 in a single inventory slot
 * (water, lava, powder snow, milk, and the mob buckets). Empty buckets are
 * left unchanged.
 */
@Mixin(ItemInstance.class)
public interface BucketMaxStackMixin {

	@Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true)
	default void labyrinthBucketMaxStackSize(CallbackInfoReturnable<Integer> cir) {
		// ItemInstance is an interface, and only ItemStack implementations are changed; any other
		// implementation keeps its vanilla size.
		if (!((Object) this instanceof ItemStack stack)) return;
		Item item = stack.getItem();
		// Items are compared by identity against the registered instances, so only these exact
		// items match.
		if (item == Items.WATER_BUCKET
				|| item == Items.LAVA_BUCKET
				|| item == Items.POWDER_SNOW_BUCKET
				|| item == Items.MILK_BUCKET
				|| item == Items.COD_BUCKET
				|| item == Items.SALMON_BUCKET
				|| item == Items.TROPICAL_FISH_BUCKET
				|| item == Items.PUFFERFISH_BUCKET
				|| item == Items.AXOLOTL_BUCKET
				|| item == Items.TADPOLE_BUCKET
				|| item == Items.SULFUR_CUBE_BUCKET) {
			// Injected at RETURN, so this replaces whatever size was computed for these items.
			cir.setReturnValue(8);
		}
	}
}
