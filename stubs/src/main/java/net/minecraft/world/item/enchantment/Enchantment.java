// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// A data-driven enchantment, reduced to its name and the items it applies to (a tag or listed items).
public record Enchantment(Component description, HolderSet<Item> supportedItems) {
    public boolean canEnchant(ItemStack stack) {
        return supportedItems.contains(stack.getItem().builtInRegistryHolder());
    }
}
