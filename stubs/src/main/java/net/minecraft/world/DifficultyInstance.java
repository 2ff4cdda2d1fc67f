// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world;

// The local difficulty handed to spawn code; nothing reads it here.
public class DifficultyInstance {
}
