package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;

/**
 * {@link FrypanItem} with the ender damage-immune component from {@link EnderToolItem#applyImmune}.
 */
public class EnderFrypanItem extends FrypanItem {
	public EnderFrypanItem(float attackDamage, boolean baneOfPigs, Item.Properties properties) {
		// applyImmune is applied to the properties before they reach the superclass.
		super(attackDamage, baneOfPigs, EnderToolItem.applyImmune(properties));
	}
}
