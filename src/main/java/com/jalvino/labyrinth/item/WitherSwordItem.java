/*
 * A sword item built wholly from the caller's material, damage and speed baselines, adding nothing
 * beyond them.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class WitherSwordItem extends Item {
	public WitherSwordItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		super(properties.sword(toolMaterial, attackDamageBaseline, speedBaseline));
	}
}
