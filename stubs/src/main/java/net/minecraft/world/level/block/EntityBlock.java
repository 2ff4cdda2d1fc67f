// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A block that carries a block entity; Level.setBlock creates it.
public interface EntityBlock {
    BlockEntity newBlockEntity(BlockPos pos, BlockState state);
}
