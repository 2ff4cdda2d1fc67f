package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.CharmItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets charms be enchanted again: when vanilla reports a charm as not
 * enchantable, it is still treated as enchantable as long as it carries
 * the {@link DataComponents#ENCHANTABLE} component.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackCharmEnchantableMixin {

    @Inject(method = "isEnchantable", at = @At("RETURN"), cancellable = true)
    private void labyrinth$charmReenchantable(CallbackInfoReturnable<Boolean> cir) {
        // This only widens vanilla's answer; a true result is never changed.
        if (cir.getReturnValueZ()) {
            return;
        }
        ItemStack self = (ItemStack) (Object) this;
        // Both conditions are needed: a charm without the ENCHANTABLE component keeps vanilla's
        // false.
        if (self.getItem() instanceof CharmItem && self.has(DataComponents.ENCHANTABLE)) {
            cir.setReturnValue(true);
        }
    }
}
