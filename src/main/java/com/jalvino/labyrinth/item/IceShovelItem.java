/*
 * Builds an ice-tier shovel from the same tool material as the other ice tools, with no tooltip of
 * its own.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.ToolMaterial;

public class IceShovelItem extends ShovelItem {

    private static final ToolMaterial TOOL_MATERIAL =
            new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 1342, 7.0f, 0.0f, 11,
                    TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:ice_repair_items")));

    public IceShovelItem(Properties properties) {
        // Adds 4.0 attack damage and a -3.0 attack speed modifier to the shovel.
        super(TOOL_MATERIAL, 4.0f, -3.0f, properties);
    }
}
