package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class EmeraldPickaxeItem extends Item {

	private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 1215, 8.5F, 0.0F, 15, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:emerald_pickaxe_repair_items")));

	public EmeraldPickaxeItem(Item.Properties properties) {
		// Properties.pickaxe gives the mining behaviour, with the amethyst pickaxe's 4.0 damage
		// and -3.0 speed on this material.
		super(properties.pickaxe(TOOL_MATERIAL, 4.0F, -3.0F));
	}
}
