/*
 * Applies the pickaxe helper before noDurabilityDisplay; the reverse order would leave the
 * helper's max damage in place on the unbreakable tool.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

/** Command tool in pickaxe form. */
public class CommandPickaxeItem extends CommandToolItem {
    public CommandPickaxeItem(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(CommandToolItem.noDurabilityDisplay(properties.pickaxe(material, attackDamage, attackSpeed)));
    }
}
