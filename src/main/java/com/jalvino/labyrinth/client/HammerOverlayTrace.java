/*
 * Keeps the newest 64 crack-overlay lines (position, block state, render shape) in a bounded deque
 * and writes them to the error log on request, oldest first. record and dump lock the same deque,
 * so recording on one thread cannot interleave with a dump on another.
 */
package com.jalvino.labyrinth.client;

import com.jalvino.labyrinth.LabyrinthMod;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 把最近追加的裂纹条目记进一个环形缓冲（最多 {@link #MAX} 条），
 * 崩溃时可用 {@link #dump(String)} 以 error 级别倒进日志，供事后比对。
 */
public final class HammerOverlayTrace {
    private static final int MAX = 64;
    private static final Deque<String> RECENT = new ArrayDeque<>();

    private HammerOverlayTrace() {}

    /** 记一行：方块位置、状态、渲染形状。 */
    public static void record(BlockPos pos, BlockState state) {
        synchronized (RECENT) {
            RECENT.addLast(pos.toShortString() + " " + state + " shape="
                    + state.getRenderShape());
            while (RECENT.size() > MAX) RECENT.removeFirst();
        }
    }

    /** 把最近记录倒进日志。 */
    public static void dump(String reason) {
        synchronized (RECENT) {
            // With nothing recorded, a single error line is logged instead of the list, and the
            // reason is not printed.
            if (RECENT.isEmpty()) {
                LabyrinthMod.LOGGER.error("[Labyrinth] [取证] 崩溃前没有追加过裂纹条目（本次崩因不在大锤叠加）");
                return;
            }
            LabyrinthMod.LOGGER.error("[Labyrinth] [取证] {} —— 最近追加过的裂纹条目(共 {} 条, 最旧在前):", reason, RECENT.size());
            for (String line : RECENT) {
                LabyrinthMod.LOGGER.error("[Labyrinth] [取证]   {}", line);
            }
        }
    }
}
