// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft;

public enum ChatFormatting {
    GRAY,
    RED,
    YELLOW
}
