// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    // A block's breaking progress drawn over it; only its type is used here.
    public static class CrumblingOverlay {
    }
}
