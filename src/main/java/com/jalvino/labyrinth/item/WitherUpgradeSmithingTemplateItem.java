package com.jalvino.labyrinth.item;

import net.minecraft.world.item.Item;

/**
 * The template slot item of the wither upgrade; the upgrades themselves are smithing_transform
 * recipes in the data files.
 */
public class WitherUpgradeSmithingTemplateItem extends Item {
	public WitherUpgradeSmithingTemplateItem(Item.Properties properties) {
		super(properties);
	}
}
