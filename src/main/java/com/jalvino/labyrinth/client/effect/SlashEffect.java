/*
 * One slash hit effect: a Kind that picks texture and quad size, a fixed position, and an age
 * stepping through frames 0 to 7. tick returns true on its eighth call so the owner can drop the
 * effect.
 */
package com.jalvino.labyrinth.client.effect;

import net.minecraft.world.phys.Vec3;

/**
 * 劈砍方块命中视觉特效。持有类型（决定所用贴图 + 缩放）、命中位置，以及自己的 tick 计数；
 * {@link #getFrame} 在 8 格间翻页播放一遍。
 */
public class SlashEffect {
    public enum Kind {
        //                             texture             size   scale
        AXE("textures/effect/axe_slash.png", 2.0f, 1.5f),
        /**
         * halfSize comes to 2.0 × 1.5 × 0.5 = 1.5 for AXE and 2.0 × 1.0 × 0.5 = 1.0 for HAMMER.
         */
        HAMMER("textures/effect/hammer_slash.png", 2.0f, 1.0f);

        private final String texturePath;
        private final float size;
        private final float scale;

        Kind(String texturePath, float size, float scale) {
            this.texturePath = texturePath;
            this.size = size;
            this.scale = scale;
        }

        public String texturePath() { return texturePath; }

        /** quad 半边长（含缩放） */
        public float halfSize() { return size * scale * 0.5f; }
    }

    private final Kind kind;
    private final Vec3 position;
    private int age;

    public SlashEffect(Kind kind, Vec3 position) {
        this.kind = kind;
        this.position = position;
        this.age = 0;
    }

    public Kind getKind() { return kind; }

    /** 推进一帧，动画放完（共 8 格（0～7））后返回 true 以移除特效 */
    public boolean tick() {
        age++;
        return age >= 8;
    }

    public int getFrame() {
        // Clamped so a read after the eighth tick still gives the last valid frame index.
        return Math.min(age, 7);
    }

    public Vec3 getPosition() {
        return position;
    }
}
