// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import com.mojang.math.Transformation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Display extends Entity {
    private Transformation transformation;

    public Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    private void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public static class BlockDisplay extends Display {
        private BlockState blockState;

        public BlockDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void setBlockState(BlockState blockState) {
            this.blockState = blockState;
        }
    }
}
