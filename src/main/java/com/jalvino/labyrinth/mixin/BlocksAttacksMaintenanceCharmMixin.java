/*
 * Replaces the addCooldown call inside BlocksAttacks.disable so the maintenance charm can scale a
 * disabled item's cooldown. For a player the ticks are multiplied by
 * CharmAbilities.maintenanceDisableMultiplier and rounded; other entities keep the vanilla ticks.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlocksAttacks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(BlocksAttacks.class)
public abstract class BlocksAttacksMaintenanceCharmMixin {

    /**
     * Mixin appends disable's own arguments after addCooldown's three, which is how the handler
     * reaches the entity.
     */
    @Redirect(method = "disable", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemCooldowns;addCooldown(Lnet/minecraft/world/item/ItemStack;I)V"))
    private void labyrinthMaintenanceCooldown(ItemCooldowns cooldowns, ItemStack stack, int ticks,
                                              ServerLevel level, LivingEntity entity, float seconds,
                                              ItemStack blockingItem) {
        // The maintenance charm scales the cooldown of a player's disabled shield.
        int scaled = entity instanceof Player player
                ? Math.round(ticks * CharmAbilities.maintenanceDisableMultiplier(player)) : ticks;
        // Levels past the table disable nothing, so no cooldown is put on at all.
        if (scaled > 0) {
            // For example, 100 ticks times 0.5 gives 50, and times 0.004 rounds to 0, which skips
            // the call.
            cooldowns.addCooldown(stack, scaled);
        }
    }
}
