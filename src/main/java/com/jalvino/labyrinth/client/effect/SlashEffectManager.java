/*
 * Keeps the client's list of active slash effects and draws each as a camera-facing textured quad
 * at the end of the main level render. spawn adds to the list and tick removes entries whose own
 * tick returns true. render walks the list each frame, run by the END_MAIN listener that register
 * adds once. Because the instance is a singleton, every caller works on the same list.
 */
package com.jalvino.labyrinth.client.effect;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * 劈砍特效的客户端渲染。单例，手动注册到 {@link LevelRenderEvents#END_MAIN}，与
 * {@link BonkEffectManager} 相同；每种 {@link SlashEffect.Kind} 一张竖排 8 帧的贴图。
 */
public class SlashEffectManager {
    private static final SlashEffectManager INSTANCE = new SlashEffectManager();

    /**
     * Frames per sheet, so frame n uses v from n/8 to (n+1)/8.
     */
    private static final int FRAMES = 8;
    /**
     * Both distances are passed to Effects.approachCamera in render.
     */
    private static final double APPROACH_DISTANCE = 0.5;
    private static final double MIN_DISTANCE_TO_CAMERA = 0.2;

    private final List<SlashEffect> effects = new ArrayList<>();
    /**
     * Set by the first register call and never cleared.
     */
    private boolean registered = false;

    private SlashEffectManager() { }

    public static SlashEffectManager getInstance() { return INSTANCE; }

    public synchronized void register() {
        // Guard against a second listener, which would draw every effect twice per frame.
        if (registered) return;
        registered = true;
        LevelRenderEvents.END_MAIN.register(this::render);
    }

    public void spawn(SlashEffect.Kind kind, Vec3 position) {
        effects.add(new SlashEffect(kind, position));
    }

    public void tick() {
        // An effect is dropped in the same call in which its tick reports true.
        effects.removeIf(SlashEffect::tick);
    }

    private void render(LevelRenderContext context) {
        if (effects.isEmpty()) return;
        Minecraft client = Minecraft.getInstance();
        // Without a world or a player there is nothing to draw.
        if (client.level == null || client.player == null) return;

        Camera camera = client.gameRenderer.mainCamera();
        Vec3 cameraPos = camera.position();

        for (SlashEffect effect : effects) {
            SlashEffect.Kind kind = effect.getKind();
            Identifier texture = Identifier.fromNamespaceAndPath("labyrinth", kind.texturePath());
            PoseStack poseStack = new PoseStack();
            // The adjusted position is made relative to the camera, because each new PoseStack
            // starts at the camera origin.
            Vec3 pos = Effects.approachCamera(effect.getPosition(), cameraPos, APPROACH_DISTANCE, MIN_DISTANCE_TO_CAMERA);
            poseStack.translate(pos.x - cameraPos.x, pos.y - cameraPos.y, pos.z - cameraPos.z);
            // The camera's rotation turns the quad to face the viewer.
            poseStack.mulPose(camera.rotation());

            int frame = effect.getFrame();
            context.submitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(texture), (pose, consumer) -> {
                // Frame 3, for example, samples v from 0.375 to 0.5.
                renderOne(pose, consumer, kind.halfSize(), (float) frame / FRAMES, (float) (frame + 1) / FRAMES);
            });
        }
    }

    private void renderOne(PoseStack.Pose pose, VertexConsumer consumer, float half, float v0, float v1) {
        // Fully lit; the frame is the v range [v0, v1] of the sheet, bottom-left first,
        // counter-clockwise.
        vertex(pose.pose(), consumer, -half, -half, 0, v1);
        vertex(pose.pose(), consumer, half, -half, 1, v1);
        vertex(pose.pose(), consumer, half, half, 1, v0);
        vertex(pose.pose(), consumer, -half, half, 0, v0);
    }

    private static void vertex(Matrix4f model, VertexConsumer consumer, float x, float y, float u, float v) {
        // White at 0.9 alpha keeps the texture's colours slightly translucent, and 0x00F000F0 is
        // full block and sky light.
        consumer.addVertex(model, x, y, 0)
            .setColor(1, 1, 1, 0.9f)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(0x00F000F0)
            .setNormal(0, 0, 1);
    }
}
