/*
 * Sculk shovel: a ShovelItem on the sculk tool material. Blocks in INCORRECT_FOR_NETHERITE_TOOL
 * drop nothing when mined with it.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.ToolMaterial;

public class SculkShovelItem extends ShovelItem {
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3800, 10.0F, 0.0F,
			10, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:sculk_tool_repair_items")));
	public SculkShovelItem(Item.Properties properties) {
		// 5 damage plus the base 1 gives 6; attack speed 4 − 3 = 1.
		super(TOOL_MATERIAL, 5.0F, -3F, properties);
	}
}
