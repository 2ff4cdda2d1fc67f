/*
 * Sets up a BattlesignItem with a fixed knockback-resistance modifier and wither immunity, and
 * gives it a one-line ability tooltip.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * The wither battlesign: a {@link BattlesignItem} with a knockback-resistance
 * bonus, wither damage immunity and an ability tooltip.
 */
public class WitherBattlesignItem extends BattlesignItem {
	public WitherBattlesignItem(float baseAttack, float attackSpeed, int durability, int enchantability, TagKey<Item> repairItems, Item.Properties properties) {
		// The modifier adds a flat 0.2 under one fixed labyrinth id, shared by every stack of this
		// item. The properties pass through DamageImmunity.witherImmune before they reach the base
		// class.
		super(baseAttack, attackSpeed, durability, enchantability, repairItems,
				new AttributeModifier(Identifier.fromNamespaceAndPath("labyrinth", "wither_battlesign_kb_resist"), 0.2, AttributeModifier.Operation.ADD_VALUE), 0.0F,
				DamageImmunity.witherImmune(properties));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> builder, TooltipFlag flag) {
		// Adds only one gray translated line; the super method is not called.
		builder.accept(Component.translatable("item.labyrinth.wither_battlesign.ability").withStyle(ChatFormatting.GRAY));
	}
}
