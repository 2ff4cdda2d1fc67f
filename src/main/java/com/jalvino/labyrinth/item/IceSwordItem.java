/*
 * Builds an ice-tier sword from the shared ice tool material through item properties and adds a
 * gray ability line to its tooltip.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class IceSwordItem extends Item {

    /**
     * Same harvest limits, durability, speed, enchantability and repair tag as the other ice
     * tools.
     */
    private static final ToolMaterial TOOL_MATERIAL =
            new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 1342, 7.0f, 0.0f, 11,
                    TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:ice_repair_items")));

    public IceSwordItem(Properties properties) {
        // Sets 5.5 attack damage and a -2.4 attack speed modifier, faster than the -3.0 of the
        // other ice tools.
        super(properties.sword(TOOL_MATERIAL, 5.5f, -2.4f));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("item.labyrinth.ice_sword.ability").withStyle(ChatFormatting.GRAY));
    }
}
