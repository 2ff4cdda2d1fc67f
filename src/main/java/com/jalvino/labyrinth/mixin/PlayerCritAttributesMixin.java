/*
 * Appends the mod's crit-rate and crit-damage attributes to the player attribute builder, so every
 * player attribute map built from it carries both.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.init.LabyrinthModAttributes;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Registers {@link LabyrinthModAttributes#CRIT_RATE} and {@link LabyrinthModAttributes#CRIT_DAMAGE}
 * on every player's attribute map by hooking {@link Player#createAttributes()}.
 */
@Mixin(Player.class)
public abstract class PlayerCritAttributesMixin {

    /**
     * Runs at RETURN, once vanilla has filled the builder, and is static because createAttributes
     * is static.
     */
    @Inject(method = "createAttributes", at = @At("RETURN"))
    private static void labyrinth$addCritAttributes(CallbackInfoReturnable<AttributeSupplier.Builder> cir) {
        // Adds to the returned builder in place, so no new return value has to be set on cir.
        cir.getReturnValue()
                .add(LabyrinthModAttributes.CRIT_RATE)
                .add(LabyrinthModAttributes.CRIT_DAMAGE);
    }
}
