/*
 * Makes the hunger check for sprinting and similar moves pass whenever the player holds an astral
 * item in the main hand.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralAbilities;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class AstralSprintMixin {

	@Inject(method = "hasEnoughFoodToDoExhaustiveManoeuvres", at = @At("HEAD"), cancellable = true)
	private void labyrinthAstralIgnoreHungerSprint(CallbackInfoReturnable<Boolean> cir) {
		Player self = (Player) (Object) this;
		// The offhand and armor are not checked; only the main-hand item counts.
		if (AstralAbilities.isAstral(self.getMainHandItem())) cir.setReturnValue(true);
	}

}
