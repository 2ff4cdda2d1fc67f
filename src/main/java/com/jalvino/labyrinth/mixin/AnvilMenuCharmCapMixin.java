package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmCompat;
import com.jalvino.labyrinth.util.EnchantmentPeeler;
import com.jalvino.labyrinth.util.EnchantmentValues;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the anvil builds its result, items with an enchantment value cap get unsupported enchantments
 * stripped and newly applied ones recorded. Unless the player has infinite materials, a combine that
 * would push the left item past its cap is refused with vanilla's "too expensive" cost.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuCharmCapMixin {

	private static final int LABYRINTH_TOO_EXPENSIVE_COST = 40;

	@Shadow private @Final DataSlot cost;

	/**
	 * Runs at TAIL. Results from HEAD injections that cancel createResult never reach this cap
	 * check.
	 */
	@Inject(method = "createResult", at = @At("TAIL"))
	private void labyrinthCharmValueCap(CallbackInfo ci) {
		AnvilMenu menu = (AnvilMenu) (Object) this;
		ItemStack result = menu.getSlot(2).getItem();
		if (result.isEmpty()) return;
		// A negative cap means the item has no enchantment value cap.
		if (EnchantmentValues.capOf(result) >= 0) {
			CharmCompat.stripUnsupportedEnchantments(result, menu.getSlot(0).getItem());
			EnchantmentPeeler.recordNewlyApplied(result, menu.getSlot(0).getItem());
		}
		if (((ItemCombinerMenuAccessor) this).labyrinth$getPlayer().hasInfiniteMaterials()) return;
		if (result.isEmpty()) return;
		// The left input is the reference for what the combine adds.
		if (!EnchantmentValues.anvilWouldExceedCap(menu.getSlot(0).getItem(), result)) return;
		cost.set(LABYRINTH_TOO_EXPENSIVE_COST); // vanilla shows "Too Expensive!" at this cost
		// The result is cleared as well, so nothing can be taken at this cost.
		menu.getSlot(2).set(ItemStack.EMPTY);
	}

}
