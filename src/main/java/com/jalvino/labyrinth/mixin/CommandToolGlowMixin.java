package com.jalvino.labyrinth.mixin;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Forces Labyrinth command-tool item layers (ids under {@code labyrinth:item/glow_}) to render at
 * full brightness so they glow in the dark.
 *
 * <p>{@link ItemStackRenderState.LayerRenderState} carries the resolved {@link Material.Baked}
 * particle sprite; the first {@code int} argument of {@code submit} is the light value, which is
 * replaced via {@link ModifyVariable} before the body uses it.
 */
@Mixin(ItemStackRenderState.LayerRenderState.class)
public class CommandToolGlowMixin {

	/**
	 * Full-brightness packed lightmap value: sky = 15, block = 15 → {@code 15 << 20 | 15 << 4}.
	 */
	private static final int FULL_LIGHT = (15 << 20) | (15 << 4);

	@Shadow
	@Final
	private Material.Baked particleMaterial;

	/**
	 * ordinal 0 with argsOnly picks the first int parameter of submit. An int parameter added
	 * before the light would silently become the target.
	 */
	@ModifyVariable(
			method = "submit",
			at = @At("HEAD"),
			ordinal = 0,
			argsOnly = true)
	private int labyrinth$glowLight(int lightCoords) {
		// A layer with no particle material keeps its light unchanged.
		if (particleMaterial != null) {
			Identifier id = particleMaterial.sprite().contents().name();
			// Both the namespace and the path prefix must match, so glow_ sprites from other
			// namespaces are left alone.
			if (id.getNamespace().equals("labyrinth") && id.getPath().startsWith("item/glow_")) {
				// FULL_LIGHT is 15 << 20 | 15 << 4 = 15728640 + 240 = 15728880.
				return FULL_LIGHT;
			}
		}
		return lightCoords;
	}
}
