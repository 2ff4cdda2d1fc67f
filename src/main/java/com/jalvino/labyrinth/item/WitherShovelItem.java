/*
 * Wither shovel: a plain Item made into a shovel through Item.Properties, with the caller's
 * material and baselines.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class WitherShovelItem extends Item {
	public WitherShovelItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		super(properties.shovel(toolMaterial, attackDamageBaseline, speedBaseline));
	}
}
