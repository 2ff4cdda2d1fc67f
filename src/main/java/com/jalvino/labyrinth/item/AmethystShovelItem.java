/*
 * Declares an amethyst shovel on the ShovelItem parent. It shares the diamond-level tier, 803
 * durability and 6.5 mining speed of the other amethyst tools.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.ToolMaterial;

public class AmethystShovelItem extends ShovelItem {
   private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 803, 6.5F, 0.0F, 12, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:amethyst_shovel_repair_items")));

   public AmethystShovelItem(Item.Properties properties) {
      // 5 attack damage and -3.0 attack speed, which leaves one swing per second from the base of
      // 4.
      super(TOOL_MATERIAL, 5.0F, -3.0F, properties);
   }
}
