/*
 * Renders a potion cauldron's liquid on the client in two steps. extractRenderState copies the
 * potion colour and the fill level from the block entity and block state into a
 * PotionCauldronRenderState. submit later draws one upward-facing tinted quad from that state
 * alone, and it draws nothing while the block entity holds no potion.
 */
package com.jalvino.labyrinth.cauldron.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the potion's surface inside the cauldron's own model, in the potion's colour, at the
 * height of the cauldron's level.
 */
public class PotionCauldronBlockEntityRenderer implements BlockEntityRenderer<PotionCauldronBlockEntity, PotionCauldronBlockEntityRenderer.PotionCauldronRenderState> {
    // The game's still water, tinted: the first of the sheet's 32 frames.
    private static final Identifier LIQUID = Identifier.withDefaultNamespace("textures/block/water_still.png");
    /**
     * The v coordinate where that first frame ends, so the quad shows one frame and not the whole
     * strip.
     */
    private static final float FRAME_V = 1 / 32F;
    // The inside of a cauldron, from 2 to 14 sixteenths of the block.
    private static final float INSIDE_MIN = 2 / 16F;
    private static final float INSIDE_MAX = 14 / 16F;

    /**
     * Uses nothing from the context, and the renderer keeps no state of its own.
     */
    public PotionCauldronBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public PotionCauldronRenderState createRenderState() {
        return new PotionCauldronRenderState();
    }

    @Override
    public void extractRenderState(PotionCauldronBlockEntity cauldron, PotionCauldronRenderState state, float partialTick,
                                   Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        // The super call fills blockState and lightCoords, which this method and submit read.
        BlockEntityRenderer.super.extractRenderState(cauldron, state, partialTick, cameraPosition, breakProgress);
        Holder<Potion> potion = cauldron.getPotion();
        // Kept as a nullable Integer, so submit can tell an empty cauldron apart from a colour of
        // 0.
        state.color = potion == null ? null : new PotionContents(potion).getColor();
        state.level = state.blockState.getValue(BlockStateProperties.LEVEL_CAULDRON);
    }

    @Override
    public void submit(PotionCauldronRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.color == null) {
            return;
        }
        // The game's water cauldron height: (6 + 3 * level) / 16 of a block.
        float y = (6 + 3 * state.level) / 16F;
        // By that formula, level 1 puts the surface at 9/16, level 2 at 12/16 and level 3 at
        // 15/16.
        int color = state.color;
        int light = state.lightCoords;
        // The quad spans the inside from 2/16 to 14/16 on x and z, with u over the full width and
        // v over the first frame only.
        collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(LIQUID), (pose, consumer) -> {
            // Facing up: counter-clockwise seen from above.
            vertex(pose, consumer, INSIDE_MIN, y, INSIDE_MIN, 0, 0, color, light);
            vertex(pose, consumer, INSIDE_MIN, y, INSIDE_MAX, 0, FRAME_V, color, light);
            vertex(pose, consumer, INSIDE_MAX, y, INSIDE_MAX, 1, FRAME_V, color, light);
            vertex(pose, consumer, INSIDE_MAX, y, INSIDE_MIN, 1, 0, color, light);
        });
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float z, float u, float v,
                               int color, int light) {
        // No overlay, the light from the render state, and a normal pointing straight up like the
        // face.
        consumer.addVertex(pose.pose(), x, y, z)
            .setColor(color)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(light)
            .setNormal(0, 1, 0);
    }

    /** The potion's colour (null when the cauldron holds none) and the cauldron's level. */
    public static class PotionCauldronRenderState extends BlockEntityRenderState {
        Integer color;
        /**
         * The LEVEL_CAULDRON value, 1 to 3.
         */
        int level;
    }
}
