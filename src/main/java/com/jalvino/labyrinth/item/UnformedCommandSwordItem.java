/*
 * Provides the sword's three command-block variants to UnformedCommandToolItem.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import net.minecraft.world.item.Item;

public class UnformedCommandSwordItem extends UnformedCommandToolItem {
	public UnformedCommandSwordItem(Properties properties) {
		super(properties);
	}

	@Override
	protected Item[] commandVariants() {
		// The same plain, chain, repeating order as the other unformed tools, built fresh on each
		// call.
		return new Item[]{LabyrinthModItems.COMMAND_BLOCK_SWORD, LabyrinthModItems.CHAIN_COMMAND_BLOCK_SWORD, LabyrinthModItems.REPEATING_COMMAND_BLOCK_SWORD};
	}
}
