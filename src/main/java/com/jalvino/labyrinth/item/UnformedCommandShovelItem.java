/*
 * Names the shovel's three command-block forms for UnformedCommandToolItem.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import net.minecraft.world.item.Item;

public class UnformedCommandShovelItem extends UnformedCommandToolItem {
	public UnformedCommandShovelItem(Properties properties) {
		super(properties);
	}

	@Override
	protected Item[] commandVariants() {
		// Plain, chain, repeating. These are static field reads, so they are null if called before
		// registration sets them.
		return new Item[]{LabyrinthModItems.COMMAND_BLOCK_SHOVEL, LabyrinthModItems.CHAIN_COMMAND_BLOCK_SHOVEL, LabyrinthModItems.REPEATING_COMMAND_BLOCK_SHOVEL};
	}
}
