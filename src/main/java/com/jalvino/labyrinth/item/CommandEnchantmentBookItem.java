/*
 * Adds no behaviour; the glint override renders the stack enchanted whatever its enchantments, and
 * the rarity sets its name colour.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/** Epic-rarity book item with a forced enchantment glint. */
public class CommandEnchantmentBookItem extends Item {

    public CommandEnchantmentBookItem(Item.Properties properties) {
        super(properties
                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
                .rarity(Rarity.EPIC));
    }
}
