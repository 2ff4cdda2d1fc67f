/*
 * Applies the axe properties helper first, then removes its max-damage component, so the
 * durability it set is dropped before CommandToolItem adds unbreakability.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/** Command tool in axe form. */
public class CommandAxeItem extends CommandToolItem {
    public CommandAxeItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(CommandToolItem.noDurabilityDisplay(properties.axe(material, attackDamage, attackSpeed)));
    }
}
