// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world;

// The outcome of a use/interaction; PASS lets the next handler act.
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    FAIL,
    PASS
}
