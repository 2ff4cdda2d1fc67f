package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.client.QuiverTooltipScale;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets a bundle tooltip built for a quiver measure its fill against the quiver's max weight
 * (set through {@link QuiverTooltipScale}) instead of one bundle's worth.
 */
@Mixin(ClientBundleTooltip.class)
public abstract class ClientBundleTooltipQuiverMixin implements QuiverTooltipScale {

	/** Null for ordinary bundles, which keep the vanilla scale. */
	@Unique private Fraction labyrinth$maxWeight;

	@Override
	public void labyrinth$setMaxWeight(Fraction maxWeight) {
		this.labyrinth$maxWeight = maxWeight;
	}

	/**
	 * Every weight read in the tooltip (bar fill, full texture, full text) sees the quiver's weight
	 * divided by its max, so four full stacks read as one full bundle.
	 */
	@Redirect(method = "*", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/component/BundleContents;weight()Lorg/apache/commons/lang3/math/Fraction;"))
	private Fraction labyrinth$scaledWeight(BundleContents contents) {
		Fraction weight = contents.weight();
		return labyrinth$maxWeight == null ? weight : weight.divideBy(labyrinth$maxWeight);
	}
}
