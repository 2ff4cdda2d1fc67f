/*
 * Declares an amethyst hoe on the HoeItem parent. It uses the same diamond-level material as the
 * other amethyst tools, but with its own repair tag.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class AmethystHoeItem extends HoeItem {
   private static final ToolMaterial TOOL_MATERIAL = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 803, 6.5F, 0.0F, 12, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:amethyst_hoe_repair_items")));

   public AmethystHoeItem(Item.Properties properties) {
      // Zero damage and speed modifiers leave the player's base attack values unchanged.
      super(TOOL_MATERIAL, 0.0F, 0.0F, properties);
   }
}
