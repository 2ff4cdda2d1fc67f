/*
 * Builds an ice-tier pickaxe from the shared ice tool material by setting pickaxe item properties
 * instead of subclassing a pickaxe class.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class IcePickaxeItem extends Item {

    private static final ToolMaterial TOOL_MATERIAL =
            new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 1342, 7.0f, 0.0f, 11,
                    TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:ice_repair_items")));

    public IcePickaxeItem(Properties properties) {
        // Adds 3.0 attack damage and a -3.0 attack speed modifier.
        super(properties.pickaxe(TOOL_MATERIAL, 3.0f, -3.0f));
    }
}
