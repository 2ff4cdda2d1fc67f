/*
 * Applies the shovel helper before noDurabilityDisplay, so the helper's max damage is cleared
 * before CommandToolItem finishes the properties.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/** Command tool in shovel form. */
public class CommandShovelItem extends CommandToolItem {
    public CommandShovelItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(CommandToolItem.noDurabilityDisplay(properties.shovel(material, attackDamage, attackSpeed)));
    }
}
