/*
 * Copies one unit at HEAD on every finish of a consumable, whether or not a charm is worn. At
 * TAIL, a server-side player rolls against CharmAbilities.satisfactionChance to receive that copy,
 * followed by an announce.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Satisfaction charm: a chance to refund one unit of a consumed
 * {@link DataComponents#CONSUMABLE} item. The refund copy is taken at HEAD,
 * before the stack shrinks, and handed out at TAIL.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackSatisfactionCharmMixin {

    @Unique
    private ItemStack labyrinth$consumedRefund;

    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void labyrinthCaptureConsumed(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack self = (ItemStack) (Object) this;
        // Non-consumable items store null, which also discards any copy left from an earlier call.
        this.labyrinth$consumedRefund = self.has(DataComponents.CONSUMABLE) ? self.copyWithCount(1) : null;
    }

    @Inject(method = "finishUsingItem", at = @At("TAIL"))
    private void labyrinthSatisfaction(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack refund = this.labyrinth$consumedRefund;
        // Cleared before any early return so a stale copy is never refunded on a later finish.
        this.labyrinth$consumedRefund = null;
        if (refund == null || refund.isEmpty() || level.isClientSide() || !(entity instanceof Player player)) {
            return;
        }
        float chance = CharmAbilities.satisfactionChance(player);
        // nextFloat is in [0,1), so a chance of 0.25 refunds when the roll is below 0.25, about
        // one finish in four; a chance of 1 or more always refunds.
        if (chance <= 0.0F || player.getRandom().nextFloat() >= chance) {
            return;
        }
        // When the inventory cannot take the copy, it is dropped in the world instead of being
        // lost.
        if (!player.addItem(refund)) {
            player.drop(refund, false);
        }
        CharmAbilities.announce(player, "satisfaction");
    }
}
