package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;

/**
 * The template slot item of the ice upgrade; the upgrades themselves are smithing_transform
 * recipes in the data files.
 */
public class IceUpgradeSmithingTemplateItem extends Item {
	public IceUpgradeSmithingTemplateItem(Item.Properties properties) {
		super(properties);
	}
}
