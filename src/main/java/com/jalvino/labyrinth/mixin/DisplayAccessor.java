/*
 * Casting a Display to this interface and calling the invoker runs that entity's own
 * setTransformation.
 */
package com.jalvino.labyrinth.mixin;

import com.mojang.math.Transformation;

import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invoker for {@code Display.setTransformation}. */
@Mixin(Display.class)
public interface DisplayAccessor {
	@Invoker("setTransformation")
	void labyrinthInvokeSetTransformation(Transformation transformation);
}
