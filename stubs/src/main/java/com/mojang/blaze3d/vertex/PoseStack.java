// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void pushPose() {
        poses.push(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("PoseStack underflow");
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }

    public void translate(Vec3 offset) {
        translate(offset.x, offset.y, offset.z);
    }

    public void mulPose(Quaternionf rotation) {
        last().pose().rotate(rotation);
    }

    public Pose last() {
        return poses.peek();
    }

    /**
     * Holds only the position matrix; Minecraft's Pose also carries a normal matrix that mulPose
     * rotates.
     */
    public record Pose(Matrix4f pose) {
    }
}
