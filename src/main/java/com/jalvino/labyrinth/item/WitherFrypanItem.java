/*
 * Wither frypan: a FrypanItem built with wither immunity. Its charged-hit hook applies Wither to
 * the target.
 */
package com.jalvino.labyrinth.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * The wither frypan: a charged hit inflicts Wither II for 5 seconds.
 */
public class WitherFrypanItem extends FrypanItem {
	public WitherFrypanItem(float baseAttack, boolean baneOfPigs, Item.Properties properties) {
		super(baseAttack, baneOfPigs, DamageImmunity.witherImmune(properties));
	}

	@Override
	protected void onChargedHit(LivingEntity target, float charge) {
		// 100 ticks at 20 per second is 5 seconds, and amplifier 1 is level II. The charge value
		// is not used, so every charged hit applies the same effect.
		target.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 1));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> builder, TooltipFlag flag) {
		// Appends a single gray translated ability line.
		builder.accept(Component.translatable("item.labyrinth.wither_frypan.ability").withStyle(ChatFormatting.GRAY));
	}
}
