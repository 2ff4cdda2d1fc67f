/*
 * One bonk animation: a fixed position and an age raised per tick. The age gives frames 0 to 7 and
 * expires on the eighth tick.
 */
package com.jalvino.labyrinth.client.effect;

import net.minecraft.world.phys.Vec3;

public class BonkEffect {
    private final Vec3 position;
    private int age;

    public BonkEffect(Vec3 position) {
        this.position = position;
        this.age = 0;
    }

    /** 推进一帧，动画放完（共 8 格（0～7））后返回 true 以移除特效 */
    public boolean tick() {
        age++;
        return age >= 8;
    }

    public int getFrame() {
        return Math.min(age, 7);
    }

    public Vec3 getPosition() {
        return position;
    }
}
