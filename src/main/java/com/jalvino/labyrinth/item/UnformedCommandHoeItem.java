/*
 * Supplies the hoe's three command-block forms to UnformedCommandToolItem.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import net.minecraft.world.item.Item;

public class UnformedCommandHoeItem extends UnformedCommandToolItem {
	public UnformedCommandHoeItem(Properties properties) {
		super(properties);
	}

	@Override
	protected Item[] commandVariants() {
		// Plain, chain, then repeating. The entries are read from LabyrinthModItems when the
		// method is called, not when the class is built.
		return new Item[]{LabyrinthModItems.COMMAND_BLOCK_HOE, LabyrinthModItems.CHAIN_COMMAND_BLOCK_HOE, LabyrinthModItems.REPEATING_COMMAND_BLOCK_HOE};
	}
}
