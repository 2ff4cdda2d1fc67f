/*
 * A pickaxe item built wholly from the caller's material, damage and speed baselines, with no
 * behaviour of its own.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class WitherPickaxeItem extends Item {
	public WitherPickaxeItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		super(properties.pickaxe(toolMaterial, attackDamageBaseline, speedBaseline));
	}
}
