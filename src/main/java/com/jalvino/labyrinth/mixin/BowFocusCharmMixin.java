package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * When a player releases a bow, the use ticks passed to getPowerForTime are scaled by the player's
 * charm charge rate, so the bow reaches full power sooner.
 */
@Mixin(BowItem.class)
public abstract class BowFocusCharmMixin {

	@Redirect(method = "releaseUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/BowItem;getPowerForTime(I)F"))
	private float labyrinthFocusBow(int useTicks, ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
		if (livingEntity instanceof Player player) {
			float multiplier = CharmAbilities.chargeRateMultiplier(player);
			// Multipliers of 1 or less never slow a draw. With a 1.5 multiplier, 10 ticks of use
			// count as 15.
			int adjusted = multiplier <= 1.0F ? useTicks : Math.round(useTicks * multiplier);
			return BowItem.getPowerForTime(adjusted);
		}
		// Non-player shooters keep vanilla draw power.
		return BowItem.getPowerForTime(useTicks);
	}

}
