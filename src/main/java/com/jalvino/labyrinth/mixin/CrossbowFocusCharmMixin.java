/*
 * Shortens crossbow charging for players whose charm charge-rate multiplier is above 1. The
 * vanilla duration is computed first and then divided by that rate.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Focus charm: speeds crossbow charging via {@link CharmAbilities#chargeRateMultiplier}.
 */
@Mixin(CrossbowItem.class)
public abstract class CrossbowFocusCharmMixin {

	@Inject(method = "getChargeDuration", at = @At("RETURN"), cancellable = true)
	private static void labyrinthFocusCrossbow(ItemStack stack, LivingEntity entity,
			CallbackInfoReturnable<Integer> cir) {
		int duration = cir.getReturnValueI();
		// Durations of zero or below, and users that are not players, keep the vanilla value.
		if (duration <= 0 || !(entity instanceof Player player)) return;
		float rate = CharmAbilities.chargeRateMultiplier(player);
		if (rate <= 1.0F) return;
		// Floors the duration divided by the rate and keeps it at least 1. For example, 25 at rate
		// 2.0 gives floor(12.5) = 12, and 1 at rate 3.0 gives 0, which is raised to 1.
		cir.setReturnValue(Math.max(1, Mth.floor(duration / rate)));
	}
}
