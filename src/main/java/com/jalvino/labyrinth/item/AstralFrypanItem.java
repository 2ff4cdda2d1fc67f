/*
 * Frypan variant that keeps FrypanItem's construction and adds a fixed gray ability line to the
 * tooltip. On each inventory tick, a player holder is passed to AstralAbilities.tick together with
 * whether the stack is in the main hand.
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

public class AstralFrypanItem extends FrypanItem implements AstralItem {

    public AstralFrypanItem(float attackDamage, boolean applyBaneOfPigs, Item.Properties properties) {
        super(attackDamage, applyBaneOfPigs, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("item.labyrinth.astral_frypan.ability").withStyle(ChatFormatting.GRAY));
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        if (entity instanceof Player player) {
            // Only players reach the ability code; a null or non-main-hand slot makes the flag
            // false.
            AstralAbilities.tick(stack, level, player, slot == EquipmentSlot.MAINHAND);
        }
    }
}
