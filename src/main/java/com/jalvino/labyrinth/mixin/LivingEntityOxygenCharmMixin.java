/*
 * Slows a player's air loss by CharmAbilities.oxygenDrainMultiplier, randomly cancelling decreases
 * computed by decreaseAirSupply.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityOxygenCharmMixin {

    @Inject(method = "decreaseAirSupply", at = @At("RETURN"), cancellable = true)
    private void labyrinth$oxygenRate(int air, CallbackInfoReturnable<Integer> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) {
            return;
        }

        int result = cir.getReturnValue();
        // Only calls where vanilla actually lowered air are candidates; unchanged air is left
        // alone.
        if (result >= air) {
            return;
        }

        float multiplier = CharmAbilities.oxygenDrainMultiplier(player);
        // With a multiplier of 0.25, a roll above 0.25 keeps the old air, so about three decreases
        // in four are skipped; multipliers of 1 or more never skip.
        if (multiplier < 1.0f && player.getRandom().nextFloat() > multiplier) {
            cir.setReturnValue(air);
        }
    }
}
