/*
 * Runs after ItemStack#enchant finishes and passes the enchanted stack and the enchantment holder
 * to EnchantmentPeeler.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.EnchantmentPeeler;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records each enchantment applied through {@code ItemStack#enchant}, in call
 * order, via {@link EnchantmentPeeler#recordApplied}.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackEnchantHistoryMixin {

    @Inject(method = "enchant", at = @At("TAIL"))
    private void labyrinthRecordEnchantOrder(Holder<Enchantment> enchantment, int level, CallbackInfo ci) {
        // A level of zero or below is skipped, so such calls leave no entry in the recorded
        // history.
        if (level <= 0) {
            return;
        }

        EnchantmentPeeler.recordApplied((ItemStack) (Object) this, enchantment);
    }
}
