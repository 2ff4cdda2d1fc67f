/*
 * Builds an amethyst pickaxe on plain Item. The pickaxe behaviour comes from the properties it is
 * built with, not from a subclass.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class AmethystPickaxeItem extends Item {
   private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 803, 6.5F, 0.0F, 12, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:amethyst_pickaxe_repair_items")));

   public AmethystPickaxeItem(Item.Properties properties) {
      // pickaxe() attaches the tool and attack data: 4 damage and -3.0 speed, which gives 1.0
      // swing per second from the base of 4.
      super(properties.pickaxe(TOOL_MATERIAL, 4.0F, -3.0F));
   }
}
