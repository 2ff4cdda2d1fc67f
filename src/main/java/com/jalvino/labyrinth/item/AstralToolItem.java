/*
 * Generic Astral tool item built from plain Item properties plus an optional tooltip key and a
 * Kind tag. The tooltip shows the key's text when one was given. On each inventory tick a player
 * holder is passed to AstralAbilities.tick with a main-hand flag, as the other Astral items do.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class AstralToolItem extends Item implements AstralItem {

    /**
     * Stored per item and exposed through kind(); nothing in this class branches on it.
     */
    public enum Kind { SWORD, AXE, PICKAXE, SHOVEL, HOE }

    /**
     * Translation key for the tooltip line; null means the tooltip gets no line.
     */
    private final String abilityKey;
    private final Kind kind;

    public AstralToolItem(Properties properties, String abilityKey, Kind kind) {
        super(properties);
        this.abilityKey = abilityKey;
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // With no key, the tooltip gets nothing from this method.
        if (abilityKey != null) {
            tooltip.accept(Component.translatable(abilityKey).withStyle(ChatFormatting.GRAY));
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        if (entity instanceof Player player) {
            // True only for the main-hand slot; a null slot compares false.
            AstralAbilities.tick(stack, level, player, slot == EquipmentSlot.MAINHAND);
        }
    }
}
