/*
 * Lists the axe's three command-block forms for UnformedCommandToolItem.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import net.minecraft.world.item.Item;

public class UnformedCommandAxeItem extends UnformedCommandToolItem {
	public UnformedCommandAxeItem(Properties properties) {
		super(properties);
	}

	@Override
	protected Item[] commandVariants() {
		// The order is plain, chain, repeating. The array is rebuilt on each call from static
		// fields, so those must already be set.
		return new Item[]{LabyrinthModItems.COMMAND_BLOCK_AXE, LabyrinthModItems.CHAIN_COMMAND_BLOCK_AXE, LabyrinthModItems.REPEATING_COMMAND_BLOCK_AXE};
	}
}
