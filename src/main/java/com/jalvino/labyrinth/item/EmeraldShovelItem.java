/*
 * Defines a shovel item on the shared emerald material, with 5 attack damage and -3 attack speed.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.ToolMaterial;

public class EmeraldShovelItem extends ShovelItem {
	/**
	 * Blocks in the incorrect-for-diamond tag give no drops; 1215 durability, 8.5 mining speed,
	 * enchantability 15, and repairs use the item tag named here.
	 */
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1215, 8.5F, 0.0F, 15, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:emerald_shovel_repair_items")));

	public EmeraldShovelItem(Item.Properties properties) {
		super(TOOL_MATERIAL, 5F, -3F, properties);
	}
}
