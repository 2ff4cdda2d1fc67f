/*
 * Client singleton that holds the live bonk effects and draws each one at the end of the main
 * level render pass. spawn adds an effect, and tick advances every effect once and drops those
 * that report finished. render turns each remaining effect into a textured quad facing the camera.
 * Nothing is drawn until register has hooked render into the render event, and a frame with no
 * effects returns at once.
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
 * Bonk 视觉反馈的客户端渲染。单例，手动注册到 {@link LevelRenderEvents#END_MAIN}。
 * <p>
 * 特效沿朝相机方向靠近一段距离（{@link #APPROACH_DISTANCE}），但距相机至少保留
 * {@link #MIN_DISTANCE_TO_CAMERA}；始终面向相机。
 */
public class BonkEffectManager {
    /**
     * One texture per animation frame, indexed by BonkEffect.getFrame. The constructor fills them
     * as bonk_0 to bonk_7 under the labyrinth namespace.
     */
    private static final Identifier[] FRAME_TEXTURES = new Identifier[8];

    private static final BonkEffectManager INSTANCE = new BonkEffectManager();

    /** 特效边长 */
    private static final float EFFECT_SIZE = 1.2f;
    /**
     * Each effect is pulled 0.5 blocks toward the camera but never closer than 0.2. At 3 blocks
     * away it moves the full 0.5; at 0.6 it moves only 0.4; within 0.2 it stays at the hit point.
     */
    private static final double APPROACH_DISTANCE = 0.5;;
    private static final double MIN_DISTANCE_TO_CAMERA = 0.2;

    /** 特效缩放比例 */
    private static final float SCALE = 1.5f;

    private final List<BonkEffect> effects = new ArrayList<>();
    /**
     * Makes register attach the render callback only once. A second attachment would draw every
     * effect twice per frame.
     */
    private boolean registered = false;

    private BonkEffectManager() {
        for (int i = 0; i < 8; i++) {
            FRAME_TEXTURES[i] = Identifier.fromNamespaceAndPath("labyrinth", "textures/effect/bonk_" + i + ".png");
        }
    }

    public static BonkEffectManager getInstance() { return INSTANCE; }

    public synchronized void register() {
        if (registered) return;
        registered = true;
        LevelRenderEvents.END_MAIN.register(this::render);
    }

    public void spawn(Vec3 position) {
        effects.add(new BonkEffect(position));
    }

    public void tick() {
        effects.removeIf(BonkEffect::tick);
    }

    private void render(LevelRenderContext context) {
        if (effects.isEmpty()) return;
        Minecraft client = Minecraft.getInstance();
        // Skip drawing while no world or player is loaded.
        if (client.level == null || client.player == null) return;

        Camera camera = client.gameRenderer.mainCamera();
        Vec3 cameraPos = camera.position();

        for (BonkEffect effect : effects) {
            int frame = effect.getFrame();
            Identifier texture = FRAME_TEXTURES[frame];

            PoseStack poseStack = new PoseStack();
            Vec3 pos = Effects.approachCamera(effect.getPosition(), cameraPos, APPROACH_DISTANCE, MIN_DISTANCE_TO_CAMERA);
            // Poses are relative to the camera, so the translation is the offset from camera to
            // effect. Rotating by the camera's orientation then turns the quad toward the viewer.
            poseStack.translate(pos.x - cameraPos.x, pos.y - cameraPos.y, pos.z - cameraPos.z);
            poseStack.mulPose(camera.rotation());

            // The translucent entity render type is bound to the current frame's texture, so the
            // 0.9 alpha set below shows what lies behind.
            context.submitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(texture), (pose, consumer) -> {
                renderOne(pose, consumer);
            });
        }
    }

    private void renderOne(PoseStack.Pose pose, VertexConsumer consumer) {
        // Packed full-bright light, so the quad ignores the light level around it.
        int light = 0x00F000F0;
        int overlay = OverlayTexture.NO_OVERLAY;
        Matrix4f model = pose.pose();
        // Half edge is 1.2 × 1.5 × 0.5 = 0.9, so each quad spans 1.8 blocks.
        float half = EFFECT_SIZE * SCALE * 0.5f;
        // 面向相机的正方形 quad，4 个顶点

        consumer.addVertex(model, -half, -half, 0)
            .setColor(1, 1, 1, 0.9f)
            .setUv(0, 1)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(0, 0, 1);
        // Corners run bottom-left, bottom-right, top-right, top-left. v is 1 on the bottom edge
        // because texture v grows downward, which keeps the image upright.
        consumer.addVertex(model, half, -half, 0)
            .setColor(1, 1, 1, 0.9f)
            .setUv(1, 1)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(0, 0, 1);
        consumer.addVertex(model, half, half, 0)
            .setColor(1, 1, 1, 0.9f)
            .setUv(1, 0)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(0, 0, 1);
        consumer.addVertex(model, -half, half, 0)
            .setColor(1, 1, 1, 0.9f)
            .setUv(0, 0)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(0, 0, 1);
    }

}
