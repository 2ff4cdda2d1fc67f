package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;

/**
 * The template slot item of the ender upgrade; the upgrades themselves are smithing_transform
 * recipes in the data files.
 */
public class EnderUpgradeSmithingTemplateItem extends Item {
	public EnderUpgradeSmithingTemplateItem(Item.Properties properties) {
		super(properties);
	}
}
