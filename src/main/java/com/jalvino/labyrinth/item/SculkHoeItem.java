/*
 * Sculk hoe: a HoeItem that shares the sculk tool stats of 3800 uses and mining speed 10.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class SculkHoeItem extends HoeItem {
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3800, 10.0F, 0.0F,
			10, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:sculk_tool_repair_items")));

	public SculkHoeItem(Item.Properties properties) {
		// Zero damage and speed offsets leave the player's base values: 1 damage and 4 attacks per
		// second.
		super(TOOL_MATERIAL, 0F, 0F, properties);
	}
}
