/*
 * Sculk pickaxe: a plain Item made into a pickaxe through Item.Properties, on the netherite-tier
 * sculk tool material.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class SculkPickaxeItem extends Item {
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3800, 10.0F, 0.0F,
			10, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:sculk_tool_repair_items")));

	public SculkPickaxeItem(Item.Properties properties) {
		// 4 damage plus the base 1 gives 5; attack speed 4 − 3 = 1.
		super(properties.pickaxe(TOOL_MATERIAL, 4.0F, -3F));
	}
}
