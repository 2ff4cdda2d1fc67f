// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid WATER = new Fluid("water");
}
