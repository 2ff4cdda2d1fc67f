/*
 * Shortens the use time of consumable items for players with the speed-eating charm. It runs after
 * vanilla getUseDuration and scales the result by CharmAbilities.useDurationMultiplier, rounded
 * and kept at least 1.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 吃货护符(speed_eating): 玩家使用带 CONSUMABLE 组件的物品时,
 * 按 CharmAbilities.useDurationMultiplier 缩短使用时长(至少 1 tick)。
 */
@Mixin(Item.class)
public abstract class ItemSpeedEatingCharmMixin {
    @Inject(method = "getUseDuration", at = @At("RETURN"), cancellable = true)
    private void labyrinthSpeedEating(ItemStack stack, LivingEntity entity,
                                      CallbackInfoReturnable<Integer> cir) {
        int duration = cir.getReturnValueI();
        // Zero durations and non-player users are left alone.
        if (duration <= 0 || !(entity instanceof Player player)) return;
        // 先看物品是否可消耗, 再查系数
        if (!stack.has(DataComponents.CONSUMABLE)) return;
        float multiplier = CharmAbilities.useDurationMultiplier(player);
        // A multiplier at or above 1 leaves the vanilla duration unchanged, so this hook never
        // lengthens use.
        if (multiplier >= 1.0F) return;
        // Example: duration 32 with multiplier 0.5 gives 16. Duration 1 with 0.3 rounds to 0 and
        // is raised to 1.
        cir.setReturnValue(Math.max(1, Math.round(duration * multiplier)));
    }
}
