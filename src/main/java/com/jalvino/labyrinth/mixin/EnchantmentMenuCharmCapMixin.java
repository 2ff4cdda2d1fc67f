package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.EnchantmentValues;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Zeros out a slot's cost in {@code EnchantmentMenu.costs[]} when the item has
 * a cap and no offer survives for that slot, so the slot doesn't show an
 * XP/lapis cost for an enchantment that can't be applied.
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuCharmCapMixin {

	/**
	 * Shadowed so that this mixin can write the per-slot cost array directly.
	 */
	@Shadow
	public int[] costs;

	@Inject(method = "getEnchantmentList", at = @At("RETURN"))
	private void labyrinth$greyOutCappedOffers(RegistryAccess registryAccess,
			ItemStack itemStack, int slot, int cost,
			CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
		// The bounds check keeps a bad slot from indexing costs, and a cost of zero or less
		// already shows nothing.
		if (cost <= 0 || slot < 0 || slot >= this.costs.length) return;
		// Uncapped items keep their vanilla cost even when their list comes back empty.
		if (EnchantmentValues.capOf(itemStack) < 0) return;
		if (cir.getReturnValue().isEmpty()) {
			// Player can't pick anything — clear the cost so the slot doesn't
			// claim an enchantment is available for XP/lapis spend.
			this.costs[slot] = 0;
		}
	}
}
