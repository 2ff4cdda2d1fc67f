package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralAbilities;
import com.jalvino.labyrinth.item.AstralFoodDataAccess;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Astral charm saturation: while the flag set through
 * {@link #labyrinthSetNoSaturationClamp(boolean)} is on, {@code add} keeps the
 * saturation it would have reached without vanilla's clamp, up to 35. The
 * saturation is captured before {@code add} runs and restored afterwards if
 * the clamped result is lower.
 */
@Mixin(FoodData.class)
public abstract class FoodDataAstralMixin implements AstralFoodDataAccess {

	@Unique
	private boolean labyrinthNoSaturationClamp;

	@Unique
	private float labyrinthSaturationBeforeAdd;

	@Override
	public void labyrinthSetNoSaturationClamp(boolean value) {
		this.labyrinthNoSaturationClamp = value;
	}

	@Inject(method = "add", at = @At("HEAD"))
	private void labyrinthCaptureSaturation(int food, float saturation, CallbackInfo ci) {
		// Captured on every add, even with the flag off, so the TAIL handler always reads the
		// value from this call.
		this.labyrinthSaturationBeforeAdd = ((FoodData) (Object) this).getSaturationLevel();
	}

	@Inject(method = "add", at = @At("TAIL"))
	private void labyrinthRestoreSaturation(int food, float saturation, CallbackInfo ci) {
		// There is nothing to restore when the flag is off or the add brings no saturation.
		if (!this.labyrinthNoSaturationClamp || saturation <= 0.0F) return;

		FoodData self = (FoodData) (Object) this;
		float wanted = this.labyrinthSaturationBeforeAdd + saturation;
		// For example, 18 before plus 20 added wants 38, which is capped to 35. If vanilla left
		// less than that, 35 is written.
		wanted = Math.min(wanted, AstralAbilities.SATURATION_CAP);
		// Never lowers the value that vanilla reached.
		if (wanted > self.getSaturationLevel()) {
			self.setSaturation(wanted);
		}
	}
}
