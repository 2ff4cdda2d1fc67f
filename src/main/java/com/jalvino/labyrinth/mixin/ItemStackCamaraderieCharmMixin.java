package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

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
 * Camaraderie charm. The HEAD inject snapshots a one-item copy of the stack
 * being consumed (the stack itself may already be shrunk by the tail), and
 * the TAIL inject hands that copy to {@link CharmAbilities#shareConsumable}.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackCamaraderieCharmMixin {

    @Unique
    private ItemStack labyrinth$sharedConsumable;

    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void labyrinthCaptureConsumable(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // Cleared on every call, because a HEAD inject that cancels this method skips the TAIL
        // below and would otherwise leave a stale copy to be shared by the next call.
        this.labyrinth$sharedConsumable = null;
        if (level.isClientSide() || !(entity instanceof Player player)) {
            return;
        }
        ItemStack self = (ItemStack) (Object) this;
        if (CharmAbilities.hasCamaraderie(player)) {
            // The one-item copy is taken now because by TAIL the stack may have shrunk or become
            // empty.
            this.labyrinth$sharedConsumable = self.copyWithCount(1);
        }
    }

    @Inject(method = "finishUsingItem", at = @At("TAIL"))
    private void labyrinthShareConsumable(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack shared = this.labyrinth$sharedConsumable;
        // Cleared before sharing, so one copy is handed out at most once.
        this.labyrinth$sharedConsumable = null;
        if (shared != null && entity instanceof Player player) {
            CharmAbilities.shareConsumable(level, player, shared);
        }
    }
}
