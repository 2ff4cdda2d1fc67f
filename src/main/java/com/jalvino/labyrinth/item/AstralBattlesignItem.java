/*
 * Battlesign variant that keeps the parent's shield blocking, attributes and no-mining rules, and
 * adds an ability tooltip line and a per-tick hook. The constructor uses the public BattlesignItem
 * constructor, so no extra hand modifier or toughness is applied. On each inventory tick a player
 * holder is handed to AstralAbilities.tick, as in AstralFrypanItem and AstralToolItem.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class AstralBattlesignItem extends BattlesignItem implements AstralItem {

    public AstralBattlesignItem(float attackDamage, float attackSpeed, int durability,
                                int enchantability, TagKey<Item> repairItems, Item.Properties properties) {
        super(attackDamage, attackSpeed, durability, enchantability, repairItems, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // The key is fixed, so every stack of this item shows the same gray line.
        tooltip.accept(Component.translatable("item.labyrinth.astral_battlesign.ability")
                .withStyle(ChatFormatting.GRAY));
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        // Non-player entities are ignored; the flag is true only for the main-hand slot, so a null
        // or any other slot passes false.
        if (entity instanceof Player player) {
            AstralAbilities.tick(stack, level, player, slot == EquipmentSlot.MAINHAND);
        }
    }
}
