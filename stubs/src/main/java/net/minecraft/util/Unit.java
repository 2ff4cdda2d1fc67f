// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
