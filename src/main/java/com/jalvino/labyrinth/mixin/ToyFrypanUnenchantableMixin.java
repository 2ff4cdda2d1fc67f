/*
 * Runs after the anvil computes its result. If that result is a toy frypan carrying any
 * enchantment, the output slot is emptied, so the anvil cannot hand out an enchanted toy frypan.
 * This also applies to a repair or rename of one that already has enchantments. An unenchanted toy
 * frypan result is left in place.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.ToyFrypanItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class ToyFrypanUnenchantableMixin {
    @Inject(method = "createResult", at = @At("TAIL"))
    private void labyrinthBlockToyFrypanEnchanting(CallbackInfo ci) {
        AnvilMenu menu = (AnvilMenu) (Object) this;
        // Slot 2 is the anvil's result slot.
        ItemStack output = menu.getSlot(2).getItem();
        if (!(output.getItem() instanceof ToyFrypanItem)) {
            return;
        }

        // A stack with no enchantment component reads as EMPTY, so its result is kept.
        ItemEnchantments enchantments = output.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        if (!enchantments.isEmpty()) {
            menu.getSlot(2).set(ItemStack.EMPTY);
        }
    }
}
