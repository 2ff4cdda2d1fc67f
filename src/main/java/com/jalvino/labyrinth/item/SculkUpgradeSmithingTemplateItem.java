package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;

/**
 * The template slot item of the sculk upgrade; the upgrades themselves are smithing_transform
 * recipes in the data files.
 */
public class SculkUpgradeSmithingTemplateItem extends Item {
	public SculkUpgradeSmithingTemplateItem(Item.Properties properties) {
		super(properties);
	}
}
