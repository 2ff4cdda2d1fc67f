/*
 * Builds an ender-themed battlesign by passing fixed extra arguments to BattlesignItem and showing
 * a single ability line in its tooltip.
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
 * {@link BattlesignItem} with a 0.2 knockback-resistance modifier and the
 * ender damage-immune component from {@link EnderToolItem#applyImmune}.
 */
public class EnderBattlesignItem extends BattlesignItem {
	/**
	 * Damage, speed, durability, enchantability and the repair tag pass through unchanged, and
	 * applyImmune wraps the properties before the superclass receives them.
	 */
	public EnderBattlesignItem(float attackDamage, float attackSpeed, int durability, int enchantability, TagKey<Item> repairItems, Item.Properties properties) {
		super(attackDamage, attackSpeed, durability, enchantability, repairItems, new AttributeModifier(Identifier.fromNamespaceAndPath("labyrinth", "ender_battlesign_kb_resist"), 0.2, AttributeModifier.Operation.ADD_VALUE), 2.0F, EnderToolItem.applyImmune(properties));
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltipAdder, TooltipFlag flag) {
		// Adds one gray translated ability line and does not call the superclass version.
		tooltipAdder.accept(Component.translatable("item.labyrinth.ender_battlesign.ability").withStyle(ChatFormatting.GRAY));
	}
}
