package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class EnderSwordItem extends EnderToolItem {
	public EnderSwordItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		// EnderToolItem adds the ender damage immunity; the stats come from the caller's material.
		super(properties.sword(toolMaterial, attackDamageBaseline, speedBaseline));
	}
}
