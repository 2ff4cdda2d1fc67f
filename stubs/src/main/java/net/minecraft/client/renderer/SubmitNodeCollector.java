// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

// A sink: submissions are dropped unless an implementation overrides them (a test can record them).
public interface SubmitNodeCollector {
    default void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color,
                                    float lineWidth, boolean translucent) {
    }

    default void submitBreakingBlockModel(PoseStack poseStack, List<BlockStateModelPart> parts, int progress) {
    }

    default void submitModel(PoseStack poseStack, RenderType renderType, int lightCoords) {
    }

    default void submitItem(PoseStack poseStack, int lightCoords, int overlayCoords) {
    }

    default void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
    }

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
