/*
 * Builds an amethyst sword on plain Item. The weapon data comes from properties.sword(), since
 * there is no sword subclass to extend.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class AmethystSwordItem extends Item {
   private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 803, 6.5F, 0.0F, 12, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:amethyst_sword_repair_items")));

   public AmethystSwordItem(Item.Properties properties) {
      // Attack speed -2.4 on the base of 4 gives 1.6 swings per second, and damage 5 adds to the
      // material's zero bonus.
      super(properties.sword(TOOL_MATERIAL, 5.0F, -2.4F));
   }
}
