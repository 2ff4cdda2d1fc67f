/*
 * Builds an ice-tier hoe from the same tool material as the other ice tools.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ToolMaterial;

public class IceHoeItem extends HoeItem {

    private static final ToolMaterial TOOL_MATERIAL =
            new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 1342, 7.0f, 0.0f, 11,
                    TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:ice_repair_items")));

    public IceHoeItem(Properties properties) {
        // Zero attack damage and attack speed here, plus the material's zero bonus, leave both
        // modifiers at zero.
        super(TOOL_MATERIAL, 0.0f, 0.0f, properties);
    }
}
