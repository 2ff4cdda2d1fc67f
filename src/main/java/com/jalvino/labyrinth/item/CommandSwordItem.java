/*
 * Applies the sword helper before noDurabilityDisplay, so the helper's max damage is cleared
 * before CommandToolItem finishes the properties.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/** Command tool in sword form. */
public class CommandSwordItem extends CommandToolItem {
    public CommandSwordItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(CommandToolItem.noDurabilityDisplay(properties.sword(material, attackDamage, attackSpeed)));
    }
}
