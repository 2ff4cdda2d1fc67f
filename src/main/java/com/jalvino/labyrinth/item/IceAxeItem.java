/*
 * Builds an ice-tier axe from an iron-level tool material and adds a gray ability line to its
 * tooltip.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class IceAxeItem extends AxeItem {

    /**
     * Iron-tool harvest limits, 1342 durability, 7.0 mining speed, no attack bonus, enchantability
     * 11, repaired with the labyrinth:ice_repair_items item tag; the other ice tools declare the
     * same values.
     */
    private static final ToolMaterial TOOL_MATERIAL =
            new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 1342, 7.0f, 0.0f, 11,
                    TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:ice_repair_items")));

    public IceAxeItem(Properties properties) {
        super(TOOL_MATERIAL, 8.0f, -3.0f, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // HammerItem's ICE tier shows this same translation key.
        tooltip.accept(Component.translatable("item.labyrinth.ice_axe.ability").withStyle(ChatFormatting.GRAY));
    }
}
