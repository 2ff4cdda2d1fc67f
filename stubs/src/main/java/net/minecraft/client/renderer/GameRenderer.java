// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.state.GameRenderState;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private final GameRenderState gameRenderState = new GameRenderState();

    public Camera mainCamera() {
        return mainCamera;
    }

    public GameRenderState gameRenderState() {
        return gameRenderState;
    }
}
