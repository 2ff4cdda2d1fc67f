/*
 * Sculk sword: a plain Item set up as a sword through Item.Properties, using the shared sculk tool
 * values.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class SculkSwordItem extends Item {
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3800, 10.0F, 0.0F,
			10, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:sculk_tool_repair_items")));

	public SculkSwordItem(Item.Properties properties) {
		// 8 damage plus the base 1 gives 9; attack speed 4 − 2.4 = 1.6 per second.
		super(properties.sword(TOOL_MATERIAL, 8F, -2.4F));
	}
}
