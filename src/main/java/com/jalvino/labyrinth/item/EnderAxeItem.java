package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class EnderAxeItem extends EnderToolItem {
	public EnderAxeItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		// EnderToolItem adds the ender damage immunity; the stats come from the caller's material.
		super(properties.axe(toolMaterial, attackDamageBaseline, speedBaseline));
	}
}
