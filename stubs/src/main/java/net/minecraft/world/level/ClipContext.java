// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level;

public class ClipContext {
    // Which block shape a ray trace stops at.
    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL
    }
}
