// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import com.jalvino.labyrinth.mixin.BlockDisplayAccessor;
import com.jalvino.labyrinth.mixin.DisplayAccessor;
import com.mojang.math.Transformation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// The mod's invoker interfaces (mixins, not applied here) are implemented directly: they call the private setters.
public class Display extends Entity implements DisplayAccessor {
    private Transformation transformation;

    public Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    private void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    @Override
    public void labyrinthInvokeSetTransformation(Transformation transformation) {
        setTransformation(transformation);
    }

    public static class BlockDisplay extends Display implements BlockDisplayAccessor {
        private BlockState blockState;

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public BlockState getBlockState() {
            return blockState;
        }

        private void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }

        @Override
        public void labyrinthInvokeSetBlockState(BlockState state) {
            setBlockState(state);
        }
    }
}
