/*
 * Declares an axe item whose diamond-level mining tier, durability and repair tag come from a
 * private material. The AxeItem parent supplies the axe behaviour.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class AmethystAxeItem extends AxeItem {
   private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 803, 6.5F, 0.0F, 12, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:amethyst_axe_repair_items")));

   public AmethystAxeItem(Item.Properties properties) {
      // Adds -2.8 to the player's base attack speed of 4, which gives 1.2 swings per second.
      super(TOOL_MATERIAL, 6.0F, -2.8F, properties);
   }
}
