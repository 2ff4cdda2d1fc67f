// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

// A square border: its centre and side length, at first the game's full width.
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5 - centerX) < size / 2 && Math.abs(pos.getZ() + 0.5 - centerZ) < size / 2;
    }
}
