package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmFoodDataAccess;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Multiplies hunger exhaustion by a multiplier set through
 * {@link CharmFoodDataAccess#labyrinthSetExhaustionMultiplier(float)}. Only
 * multipliers below {@code 1.0} have an effect.
 *
 * <p>The hook lives at {@code addExhaustion(float)}'s {@code HEAD} so every
 * call to {@link FoodData#addExhaustion} goes through the same multiplier.
 */
@Mixin(FoodData.class)
public abstract class FoodDataFastingCharmMixin implements CharmFoodDataAccess {

	@Unique
	private float labyrinthExhaustionMultiplier = 1.0F;

	@Unique
	private boolean labyrinthApplyingExhaustion;

	@Override
	public void labyrinthSetExhaustionMultiplier(float multiplier) {
		this.labyrinthExhaustionMultiplier = multiplier;
	}

	@Inject(method = "addExhaustion", at = @At("HEAD"), cancellable = true)
	private void labyrinthFastingExhaustion(float exhaustion, CallbackInfo ci) {
		// Re-entrancy guard for our manual call to addExhaustion() below.
		if (this.labyrinthApplyingExhaustion) return;
		// Multipliers at or above 1 fall through to vanilla unchanged, so this can only reduce
		// exhaustion.
		if (this.labyrinthExhaustionMultiplier >= 1.0F) return;

		this.labyrinthApplyingExhaustion = true;
		// The reduced amount goes back into addExhaustion, and the guard lets that inner call run
		// the vanilla body. For example, 0.1 at 0.5 adds 0.05.
		try {
			((FoodData) (Object) this).addExhaustion(exhaustion * this.labyrinthExhaustionMultiplier);
		} finally {
			// The finally block resets the guard even if the inner call throws. Otherwise every
			// later call would skip the multiplier.
			this.labyrinthApplyingExhaustion = false;
		}
		// Cancelling stops the original, unscaled amount from also being added.
		ci.cancel();
	}
}
