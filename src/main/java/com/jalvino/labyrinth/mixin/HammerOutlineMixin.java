/*
 * Draws outlines for the hammer's range blocks next to vanilla's selection box. After vanilla
 * submits its outline, this reads the outlined position and looks up that block's state. It
 * collects the range for that position and submits each non-empty shape, translated into
 * camera-relative space, as a fixed translucent black line outline at the window's line width.
 */
package com.jalvino.labyrinth.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.jalvino.labyrinth.item.HammerItem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 大锤范围方块的轮廓线(黑边)补绘。
 * 目标方块的选框由原版照常渲染, 这里给范围内每个额外方块补画轮廓。
 */
@Mixin(LevelRenderer.class)
public abstract class HammerOutlineMixin {
    @Inject(method = "submitBlockOutline", at = @At("TAIL"))
    private void labyrinthHammerOutline(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                                        LevelRenderState levelRenderState, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null || client.level == null) return;
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof HammerItem)) return;
        if (player.isShiftKeyDown()) return; // 潜行单挖 —— 连范围找块都省了

        BlockOutlineRenderState outline = levelRenderState.blockOutlineRenderState;
        // Null when nothing is targeted, so no range is looked up.
        if (outline == null) return;

        BlockPos center = outline.pos();
        // The target state comes from the level at the outlined position and is passed to
        // collectRangeBlocks as the centre block's state.
        BlockState centerState = client.level.getBlockState(center);
        List<BlockPos> extra = HammerItem.collectRangeBlocks(
                client.level, center, centerState, player, stack);
        if (extra.isEmpty()) return;

        Vec3 cameraPos = levelRenderState.cameraRenderState.pos;
        // Reuses the window's current line width so range outlines match the thickness of
        // vanilla's box.
        float lineWidth = client.gameRenderer.gameRenderState().windowRenderState.appropriateLineWidth;
        // 固定 0.4 不透明度的黑边, 经 submitShapeOutline(shape,线,颜色,线宽,semiTransparent) 提交。
        int color = ARGB.black(102); // 0.4 * 255
        // One context built from the player is shared by every cell's shape query.
        CollisionContext context = CollisionContext.of(player);
        for (BlockPos pos : extra) {
            BlockState state = client.level.getBlockState(pos);
            VoxelShape shape = state.getShape(client.level, pos, context);
            if (shape.isEmpty()) continue; // 空形状不画
            poseStack.pushPose();
            // Only the grid translation is applied here; unlike the crack overlay, no block offset
            // is added.
            poseStack.translate(pos.getX() - cameraPos.x,
                    pos.getY() - cameraPos.y,
                    pos.getZ() - cameraPos.z);
            submitNodeCollector.submitShapeOutline(poseStack, shape, RenderTypes.lines(),
                    color, lineWidth, outline.isTranslucent());
            poseStack.popPose();
        }
    }
}
