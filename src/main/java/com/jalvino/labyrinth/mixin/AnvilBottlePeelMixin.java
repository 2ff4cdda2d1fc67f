/*
 * Reacts to an Experience Bottle in the right anvil slot across three anvil hooks. createResult
 * builds the peeled result and sets a flag. mayPickup lets the zero-cost result be taken. onTake
 * sees the flag and refunds experience. The flag is instance state, so the hooks only agree while
 * they act on the same menu's current result.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.EnchantmentPeeler;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * An Experience Bottle in the right slot of an anvil peels one enchantment level off the left item,
 * as chosen by {@link EnchantmentPeeler}. The result costs no levels, and taking it refunds a fixed
 * amount of experience points.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilBottlePeelMixin {

	/**
	 * These are raw experience points given through giveExperiencePoints, not levels.
	 */
	private static final int LABYRINTH_XP_REFUND = 50;

	@Shadow private @Final DataSlot cost;
	@Shadow private int repairItemCountCost;
	/**
	 * This is true only while slot 2 holds a peel result built by this mixin.
	 */
	@Unique private boolean labyrinth$bottlePeel;

	@Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
	private void labyrinthBottlePeel(CallbackInfo ci) {
		// Clearing the flag first stops a flag left from an earlier peel from refunding a later,
		// unrelated result.
		labyrinth$bottlePeel = false;
		AnvilMenu menu = (AnvilMenu) (Object) this;
		ItemStack left = menu.getSlot(0).getItem();
		ItemStack right = menu.getSlot(1).getItem();
		if (left.isEmpty() || !right.is(Items.EXPERIENCE_BOTTLE)) return;
		Player player = ((ItemCombinerMenuAccessor) this).labyrinth$getPlayer();
		RegistryAccess registry = player.level().registryAccess();
		ItemStack result = EnchantmentPeeler.peelLastLevel(registry, left);
		// A null result means there was nothing to peel, so vanilla and the other mixins build the
		// normal result.
		if (result == null) return;
		menu.getSlot(2).set(result);
		cost.set(0);
		// A value of 1 makes the anvil use up exactly one bottle from the right stack.
		repairItemCountCost = 1;
		labyrinth$bottlePeel = true;
		ci.cancel();
	}

	@Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
	private void labyrinthAllowFreePeel(Player player, boolean showCost, CallbackInfoReturnable<Boolean> cir) {
		// Vanilla allows pickup only when cost is above 0, so a zero-cost result would otherwise
		// be untakeable; this override applies to any zero-cost result, not only peels.
		if (showCost && cost.get() == 0) cir.setReturnValue(true);
	}

	@Inject(method = "onTake", at = @At("HEAD"))
	private void labyrinthRefundExperience(Player player, ItemStack carried, CallbackInfo ci) {
		if (labyrinth$bottlePeel) {
			// The flag is cleared before granting, so each peel refunds once.
			labyrinth$bottlePeel = false;
			player.giveExperiencePoints(LABYRINTH_XP_REFUND);
		}
	}
}
