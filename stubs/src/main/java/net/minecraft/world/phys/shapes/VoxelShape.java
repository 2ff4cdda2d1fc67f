// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

// A shape reduced to one box (or none): blocks here are full cubes or empty.
public class VoxelShape {
    private final AABB bounds;

    VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public boolean isEmpty() {
        return bounds == null;
    }
}
