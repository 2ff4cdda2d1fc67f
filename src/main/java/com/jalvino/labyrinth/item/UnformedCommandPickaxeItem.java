/*
 * Gives UnformedCommandToolItem the pickaxe's three command-block variants.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import net.minecraft.world.item.Item;

public class UnformedCommandPickaxeItem extends UnformedCommandToolItem {
	public UnformedCommandPickaxeItem(Properties properties) {
		super(properties);
	}

	@Override
	protected Item[] commandVariants() {
		// Order: plain, chain, repeating. A new array is returned on every call, so callers may
		// change it without affecting later calls.
		return new Item[]{LabyrinthModItems.COMMAND_BLOCK_PICKAXE, LabyrinthModItems.CHAIN_COMMAND_BLOCK_PICKAXE, LabyrinthModItems.REPEATING_COMMAND_BLOCK_PICKAXE};
	}
}
