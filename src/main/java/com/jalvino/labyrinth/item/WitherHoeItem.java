/*
 * Wither hoe: a plain Item turned into a hoe by Item.Properties, using the caller's material and
 * baselines.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class WitherHoeItem extends Item {
	public WitherHoeItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		super(properties.hoe(toolMaterial, attackDamageBaseline, speedBaseline));
	}
}
