/*
 * Adds breaking cracks to the hammer's range blocks after vanilla has queued the cracks for the
 * blocks actually being broken. For each breaking target it gets the range from
 * HammerItem.collectRangeBlocks and drops positions that are targets or already claimed. Each
 * remaining cell is matched to the progress of the target that claimed it first. Each cell's
 * block-state model is moved into camera-relative space, shifted by the block's offset and
 * submitted as a breaking model. Static fields shared across frames limit logging: missing models
 * once per block id up to 8 ids, failures up to 4, and the first successful draw once.
 * HammerOverlayTrace records each drawn cell for the crash-report dump.
 */
package com.jalvino.labyrinth.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.jalvino.labyrinth.LabyrinthMod;
import com.jalvino.labyrinth.LabyrinthModClient;
import com.jalvino.labyrinth.client.HammerOverlayTrace;
import com.jalvino.labyrinth.item.HammerItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockStateModelSet;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.state.level.BlockBreakingRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 大锤范围方块的破碎裂纹渲染 —— 自绘路径。
 *
 * <h3>方案</h3>
 * 每个范围方块 → 按自己当前的 blockState 拿方块模型, 平移到该格位置(含方块偏移),
 * 经 submitNodeCollector.submitBreakingBlockModel 提交, 破碎度取对应目标的 progress。
 * 拿不到方块模型的格子不画裂纹, 只记日志。
 */
@Mixin(LevelRenderer.class)
public abstract class HammerBreakingOverlayMixin {
    /** destructionProgress 最大值(10 个裂纹阶段 0..9)。 */
    private static final int MAX_DESTROY_STAGE = 9;
    /** 拿不到方块模型的去重上限 —— 同一类方块只打一次。 */
    private static final int MAX_MISSING_MODEL_LOGS = 8;
    /** 自绘抛异常的打印上限。 */
    private static final int MAX_FAILURE_LOGS = 4;
    /**
     * Block ids already warned about for a missing model. Its size doubles as the cap, so once 8
     * distinct ids are stored, later ids are ignored without a lookup. It is guarded by locking on
     * the set itself.
     */
    private static final Set<String> MISSING_MODEL_LOGGED = new HashSet<>();
    /**
     * Number of failure warnings printed so far. It is read and incremented only under the class
     * lock in noteFailure and is never reset here, so the cap lasts for the whole class lifetime.
     */
    private static int FAILURE_LOGS = 0;
    /**
     * Flipped once under the class lock, so the "path active" info line prints at most once.
     */
    private static boolean FIRST_DRAW_LOGGED = false;

    /**
     * Runs at the end of vanilla's destroy-animation submit, so the targets' own cracks are
     * already queued and this only adds range cells. It uses the same poseStack and collector that
     * vanilla received.
     */
    @Inject(method = "submitBlockDestroyAnimation(" +
            "Lcom/mojang/blaze3d/vertex/PoseStack;" +
            "Lnet/minecraft/client/renderer/SubmitNodeCollector;" +
            "Lnet/minecraft/client/renderer/state/level/LevelRenderState;)V",
            at = @At("TAIL"))
    private void labyrinthHammerBreakingOverlay(PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, LevelRenderState levelRenderState,
            CallbackInfo ci) {
        // Client-side switch, checked before any player, level or range work.
        if (!LabyrinthModClient.HAMMER_BREAKING_OVERLAY_ENABLED) return; // 熔断开关
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        if (player == null || level == null) return;

        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof HammerItem)) return;
        // Sneaking means single-block mining. The dig-speed and outline mixins skip their range
        // work in the same case.
        if (player.isShiftKeyDown()) return; // 潜行时单挖, 不画范围

        List<BlockBreakingRenderState> breakingStates =
                levelRenderState.blockBreakingRenderStates;
        if (breakingStates.isEmpty()) return; // 本帧没在破块

        // 目标位置集 —— 目标本身不重复画。
        Set<Long> known = new HashSet<>();
        // Every target goes into the set before any range is collected, so a block that is itself
        // being broken never gets a second crack from another target's range.
        for (BlockBreakingRenderState breaking : breakingStates) {
            known.add(breaking.blockPos().asLong());
        }

        // 范围方块 → 破碎度:多目标重叠时取先收到的那个目标的破碎度。
        Map<BlockPos, Integer> extraStages = new LinkedHashMap<>();
        // Example: targets A (progress 3) and B (progress 7) both have P in range, and A comes
        // first in breakingStates. known.add(P) succeeds for A, so P maps to 3. B's add returns
        // false and is skipped. LinkedHashMap keeps this insertion order for drawing.
        for (BlockBreakingRenderState breaking : breakingStates) {
            BlockPos target = breaking.blockPos();
            List<BlockPos> range = HammerItem.collectRangeBlocks(level, target,
                    breaking.blockState(), player, stack);
            for (BlockPos pos : range) {
                if (!known.add(pos.asLong())) continue; // 目标本身或本帧别的目标已收
                extraStages.put(pos, breaking.progress());
            }
        }
        // This also covers ranges made up entirely of targets.
        if (extraStages.isEmpty()) return;

        BlockStateModelSet modelSet = client.getModelManager().getBlockStateModelSet();
        // Cells are positioned relative to the camera. For example, a block at x=10 with the
        // camera at x=8.5 is translated by 1.5.
        Vec3 cameraPos = levelRenderState.cameraRenderState.pos; // 相机位置
        double camX = cameraPos.x();
        double camY = cameraPos.y();
        double camZ = cameraPos.z();

        // One buffer is reused for all cells: collectParts appends into it and the finally block
        // empties it.
        List<BlockStateModelPart> parts = new ArrayList<>();
        // The seed is reset for each cell from state.getSeed(pos), so the parts chosen depend on
        // the state and position, not on the order in which cells are drawn.
        RandomSource random = RandomSource.createThreadLocalInstance();
        for (Map.Entry<BlockPos, Integer> entry : extraStages.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState state = level.getBlockState(pos);
            // The state is read fresh from the level rather than taken from the target. Air and
            // non-MODEL render shapes are skipped without logging.
            if (state.isAir() || state.getRenderShape() != RenderShape.MODEL) continue;
            BlockStateModel model = modelSet.get(state);
            if (model == null) {
                noteMissingModel(state);
                continue;
            }
            // Each cell pushes its own pose and the finally block pops it, so translations do not
            // carry over to the next cell or back into vanilla, even when an exception is thrown
            // mid-cell.
            poseStack.pushPose();
            try {
                poseStack.translate(pos.getX() - camX, pos.getY() - camY, pos.getZ() - camZ);
                // Adds the state's per-position offset on top of the grid translation, so the
                // crack follows where the model sits.
                poseStack.translate(state.getOffset(pos));
                random.setSeed(state.getSeed(pos));
                model.collectParts(random, parts);
                if (!parts.isEmpty()) {
                    // Recorded before the submit call, so the cell being submitted is already in
                    // the trace if that call fails.
                    HammerOverlayTrace.record(pos, state); // 崩溃报告证据:刚画的这格
                    // Clamps to the 0..9 crack stages. For example, 12 becomes 9 and -1 becomes 0.
                    int progress = Math.max(0, Math.min(MAX_DESTROY_STAGE, entry.getValue()));
                    // parts 在 finally 里清空后复用, 所以提交这一格内容的快照副本。
                    submitNodeCollector.submitBreakingBlockModel(poseStack,
                            List.copyOf(parts), progress);
                    // Reached only after a submit returns without throwing.
                    noteFirstDraw();
                }
            } catch (Throwable throwable) {
                // 逐格兜底:异常不外抛, 只记日志并跳过该格。
                noteFailure(pos, state, throwable);
            } finally {
                // Clearing in finally means a cell that threw does not leave its parts for the
                // next cell.
                parts.clear();
                poseStack.popPose();
            }
        }
    }

    /**
     * Uses the same class lock as noteFailure.
     */
    private static void noteFirstDraw() {
        synchronized (HammerBreakingOverlayMixin.class) {
            if (FIRST_DRAW_LOGGED) return;
            FIRST_DRAW_LOGGED = true;
            LabyrinthMod.LOGGER.info("[Labyrinth] 大锤范围裂纹: 自绘路径已生效"
                    + "（本会话首次提交范围方块的碎裂）");
        }
    }

    /**
     * Deduplicates by registry id string. The cap is checked before the id is looked up, so a full
     * set costs only a size check.
     */
    private static void noteMissingModel(BlockState state) {
        synchronized (MISSING_MODEL_LOGGED) {
            if (MISSING_MODEL_LOGGED.size() >= MAX_MISSING_MODEL_LOGS) return;
            String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
            if (!MISSING_MODEL_LOGGED.add(id)) return;
            LabyrinthMod.LOGGER.warn("[Labyrinth] 大锤范围裂纹: 拿不到方块模型, 该格不画裂纹"
                    + " —— {} (渲染形状={})", id, state.getRenderShape());
            // Prints once: the add that makes the size reach the cap triggers it, and every later
            // call returns at the size check.
            if (MISSING_MODEL_LOGGED.size() == MAX_MISSING_MODEL_LOGS) {
                LabyrinthMod.LOGGER.warn("[Labyrinth] 大锤范围裂纹: 拿不到模型的方块已记满"
                        + " {} 类, 后续不再打印", MAX_MISSING_MODEL_LOGS);
            }
        }
    }

    /**
     * Example: the 4th failure raises the count to 4 and prints both the warning and the cap
     * notice. The 5th call returns at the check without printing.
     */
    private static void noteFailure(BlockPos pos, BlockState state, Throwable throwable) {
        synchronized (HammerBreakingOverlayMixin.class) {
            if (FAILURE_LOGS >= MAX_FAILURE_LOGS) return;
            FAILURE_LOGS++;
            LabyrinthMod.LOGGER.warn("[Labyrinth] 大锤范围裂纹: 提交 {} @ {} 失败,"
                    + " 已跳过该格: {}", state, pos.toShortString(), throwable.toString());
            if (FAILURE_LOGS == MAX_FAILURE_LOGS) {
                LabyrinthMod.LOGGER.warn("[Labyrinth] 大锤范围裂纹: 提交失败已记满"
                        + " {} 次, 后续不再打印", MAX_FAILURE_LOGS);
            }
        }
    }
}
