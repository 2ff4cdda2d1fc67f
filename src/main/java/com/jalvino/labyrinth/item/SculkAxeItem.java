/*
 * Sculk axe: an AxeItem on a netherite-tier tool material with 3800 uses and mining speed 10.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class SculkAxeItem extends AxeItem {
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3800, 10.0F, 0.0F,
			10, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:sculk_tool_repair_items")));

	public SculkAxeItem(Item.Properties properties) {
		// 12 attack damage on top of the player's base 1 gives 13; attack speed 4 − 3 = 1 swing
		// per second.
		super(TOOL_MATERIAL, 12.0F, -3F, properties);
	}
}
