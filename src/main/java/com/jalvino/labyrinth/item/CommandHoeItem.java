/*
 * Applies the hoe helper before noDurabilityDisplay, so the max damage that helper sets is cleared
 * before CommandToolItem finishes the properties.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/** Command tool in hoe form. */
public class CommandHoeItem extends CommandToolItem {
    public CommandHoeItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(CommandToolItem.noDurabilityDisplay(properties.hoe(material, attackDamage, attackSpeed)));
    }
}
