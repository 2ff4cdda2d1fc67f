/*
 * Exposes Display.BlockDisplay's setBlockState so other code can change a block display's shown
 * block by casting it to this interface.
 */
package com.jalvino.labyrinth.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.BlockDisplay.class)
public interface BlockDisplayAccessor {

	@Invoker("setBlockState")
	void labyrinthInvokeSetBlockState(BlockState state);

}
