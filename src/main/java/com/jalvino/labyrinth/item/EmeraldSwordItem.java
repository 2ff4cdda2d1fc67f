/*
 * Defines a sword as a plain Item whose properties are set up through properties.sword with the
 * emerald material.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class EmeraldSwordItem extends Item {

	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1215, 8.5F, 0.0F, 15, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:emerald_sword_repair_items")));

	public EmeraldSwordItem(Item.Properties properties) {
		// The sword settings use 6 attack damage and -2.4 attack speed, applied to the properties
		// before the Item constructor stores them.
		super(properties.sword(TOOL_MATERIAL, 6F, -2.4F));
	}
}
