package com.jalvino.labyrinth.client.effect;

import net.minecraft.world.phys.Vec3;

/**
 * 基于帧的客户端渲染特效共用的场景空间工具：把特效位置沿朝相机方向移动，
 * 使其位于命中点与相机之间。
 */
public final class Effects {
    private Effects() {}

    /**
     * 从 {@code pos} 沿 (cameraPos - pos) 向量前进 {@code approach}，最多到距相机
     * {@code minDistance} 处。距离 <= minDistance 时原样返回 pos（保持在命中处），
     * 保证永不放在相机后面。
     */
    public static Vec3 approachCamera(Vec3 pos, Vec3 cameraPos, double approach, double minDistance) {
        Vec3 toCamera = cameraPos.subtract(pos);
        double dist = toCamera.length();
        // A near-zero distance would divide by zero in move / dist, so pos is returned unchanged.
        if (dist < 1.0e-4) return pos;
        // Example: with approach 0.5 and minDistance 0.2, dist 3 gives move 0.5, and dist 0.6
        // gives 0.4.
        double move = Math.min(approach, Math.max(0.0, dist - minDistance));
        if (move <= 0.0) return pos;
        return pos.add(toCamera.scale(move / dist));
    }
}
