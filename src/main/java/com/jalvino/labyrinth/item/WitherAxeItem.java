/*
 * An axe item whose stats come wholly from the caller's tool material and baselines. It adds a
 * single grey ability line to every tooltip.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class WitherAxeItem extends Item {
	public WitherAxeItem(ToolMaterial toolMaterial, float attackDamageBaseline, float speedBaseline, Item.Properties properties) {
		// Properties.axe gives the axe's mining and attack behaviour. attackDamageBaseline and
		// speedBaseline reach it unchanged.
		super(properties.axe(toolMaterial, attackDamageBaseline, speedBaseline));
	}

	/**
	 * The stack, context and flag are ignored, so every wither axe shows the same line.
	 */
	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
		// Always shown; the WITHER hammer tier reuses this same key.
		tooltipAdder.accept(Component.translatable("item.labyrinth.wither_axe.ability").withStyle(ChatFormatting.GRAY));
	}
}
