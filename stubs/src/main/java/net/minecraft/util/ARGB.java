// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int black(int alpha) {
        return alpha << 24;
    }
}
