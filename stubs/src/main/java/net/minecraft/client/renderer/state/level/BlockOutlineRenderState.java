// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer.state.level;

import net.minecraft.core.BlockPos;

public record BlockOutlineRenderState(BlockPos pos, boolean isTranslucent) {
}
