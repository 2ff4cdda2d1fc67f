// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.gameevent;

// A vibration-type event a level is told about; nothing listens here.
public record GameEvent(String name) {
    public static final GameEvent FLUID_PLACE = new GameEvent("fluid_place");
}
