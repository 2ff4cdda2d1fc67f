package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.client.renderer.armor.AnimatedArmorTextures;

import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Draws an animated armour sheet (the astral set's, AstralArmorAnimation) with the frame texture
 * that AnimatedArmorTextures writes each client tick, in place of the sheet itself.
 */
@Mixin(EquipmentLayerRenderer.class)
public abstract class EquipmentLayerAnimatedArmorMixin {

	/** The texture picked for a layer: other textures pass through unchanged. */
	@ModifyVariable(method = "renderLayers", at = @At("STORE"), ordinal = 0)
	private Identifier labyrinth$animatedTexture(Identifier texture) {
		return AnimatedArmorTextures.resolve(texture);
	}
}
