/*
 * Intercepts createResult to turn a base tool plus a Command Enchantment Book into the matching
 * unformed item. A flag carries that decision to onTake, which takes an extra item out of the left
 * slot. Any rebuild that is not a forge clears the flag. unformedFor maps tool tags to result
 * items.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.item.CommandEnchantmentBookItem;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Anvil forging for the Labyrinth tool/weapon path.
 *
 * A Command Enchantment Book in the right slot turns a sword, axe, pickaxe, shovel or hoe in the left
 * slot into the Unformed Command tool of the same type, for a cost of 30 levels.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilCommandForgeMixin {

	@Shadow private int repairItemCountCost;
	@Shadow private @Final DataSlot cost;
	/**
	 * This flag links createResult to onTake and is valid only for the current result in slot 2.
	 */
	@Unique private boolean labyrinthCommandForge = false;

	@Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
	private void labyrinthCommandBookForge(CallbackInfo ci) {
		AnvilMenu menu = (AnvilMenu) (Object) this;
		ItemStack base = menu.getSlot(0).getItem();
		ItemStack book = menu.getSlot(1).getItem();

		// Both checks must pass; otherwise control falls through to the reset, and vanilla builds
		// the result.
		if (book.getItem() instanceof CommandEnchantmentBookItem && !base.isEmpty()) {
			Item unformed = unformedFor(base);
			if (unformed != null) {
				menu.getSlot(2).set(new ItemStack(unformed));
				cost.set(30);
				// A value of 1 consumes a single book from the right slot.
				repairItemCountCost = 1;
				labyrinthCommandForge = true;
				ci.cancel();
				return;
			}
		}

		// Reaching this line means no forge happened, so a flag from an earlier forge cannot
		// trigger consumption on an ordinary combine.
		labyrinthCommandForge = false;
	}

	@Inject(method = "onTake", at = @At("HEAD"))
	private void labyrinthCommandForgeConsume(Player player, ItemStack carried, CallbackInfo ci) {
		if (labyrinthCommandForge) {
			AnvilMenu menu = (AnvilMenu) (Object) this;
			// This runs at the head of onTake, before vanilla's own handling of the inputs.
			menu.getSlot(0).container.removeItem(0, 1);
			labyrinthCommandForge = false;
		}
	}

	@Unique
	private static boolean inTag(ItemStack stack, TagKey<Item> tag) {
		// Membership comes from the item's built-in registry holder, so it follows the tag data
		// currently loaded.
		return stack.getItem().builtInRegistryHolder().is(tag);
	}

	@Unique
	private static Item unformedFor(ItemStack base) {
		// The first matching tag wins, so an item in both the sword and axe tags becomes the
		// sword.
		if (inTag(base, ItemTags.SWORDS)) return LabyrinthModItems.UNFORMED_COMMAND_SWORD;
		if (inTag(base, ItemTags.AXES)) return LabyrinthModItems.UNFORMED_COMMAND_AXE;
		if (inTag(base, ItemTags.PICKAXES)) return LabyrinthModItems.UNFORMED_COMMAND_PICKAXE;
		if (inTag(base, ItemTags.SHOVELS)) return LabyrinthModItems.UNFORMED_COMMAND_SHOVEL;
		if (inTag(base, ItemTags.HOES)) return LabyrinthModItems.UNFORMED_COMMAND_HOE;
		// Returning null for any other item leaves the combine to vanilla.
		return null;
	}
}
