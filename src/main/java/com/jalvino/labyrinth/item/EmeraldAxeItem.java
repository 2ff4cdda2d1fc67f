/*
 * Defines an axe item using a tool material with 1215 durability, 8.5 mining speed, no damage
 * bonus and enchantability 15, plus 7 attack damage and -2.8 attack speed.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class EmeraldAxeItem extends AxeItem {
	/**
	 * Blocks in the incorrect-for-diamond tag give no drops, and repairs accept the item tag named
	 * here.
	 */
	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1215, 8.5F, 0.0F, 15, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:emerald_axe_repair_items")));

	public EmeraldAxeItem(Item.Properties properties) {
		super(TOOL_MATERIAL, 7F, -2.8F, properties);
	}
}
