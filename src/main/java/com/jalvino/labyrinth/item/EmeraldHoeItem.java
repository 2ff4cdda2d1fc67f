/*
 * Defines a hoe item sharing the emerald material values, with both attack damage and attack speed
 * set to zero.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class EmeraldHoeItem extends HoeItem {
	/**
	 * Blocks in the incorrect-for-diamond tag give no drops; 1215 durability, 8.5 speed,
	 * enchantability 15, and repair items come from this item tag.
	 */
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1215, 8.5F, 0.0F, 15, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:emerald_hoe_repair_items")));

	public EmeraldHoeItem(Item.Properties properties) {
		super(TOOL_MATERIAL, 0F, 0F, properties);
	}
}
