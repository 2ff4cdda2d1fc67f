package com.jalvino.labyrinth.mixin;

import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets potions stack to 4.
 *
 * <p>Registered for {@link ItemInstance}; the potion check is gated on
 * {@code this instanceof ItemStack} so the override is a no-op for
 * {@code ItemInstance} implementations that aren't an actual stack.
 */
@Mixin(ItemInstance.class)
public interface PotionMaxStackMixin {

    /**
     * At RETURN this replaces whatever maximum was computed, higher or lower. Every PotionItem
     * stack reports 4.
     */
    @Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true)
    default void labyrinthPotionMaxStackSize(CallbackInfoReturnable<Integer> cir) {
        // In this default method, this is the ItemInstance the call was made on.
        if (!((Object) this instanceof ItemStack self)) return;
        if (self.getItem() instanceof PotionItem) {
            cir.setReturnValue(4);
        }
    }
}
