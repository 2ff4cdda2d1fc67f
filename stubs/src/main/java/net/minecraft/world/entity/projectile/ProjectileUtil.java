// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Finds the entities that a shot segment passes through by testing the segment against each
 * entity's margin-grown box, one axis at a time. Each hit records the point where the segment
 * enters that box, or the start point if the segment begins inside it.
 */
public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    // Every entity in box (but shooter) passing filter whose box, grown by margin, the segment from-to crosses.
    // Blocks do not stop the segment here.
    public static Collection<EntityHitResult> getManyEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to,
            AABB box, Predicate<Entity> filter, float margin, ClipContext.Block blockMode, boolean stopOnBlock) {
        List<EntityHitResult> hits = new ArrayList<>();
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        for (Entity entity : level.getEntities(shooter, box)) {
            if (!filter.test(entity)) {
                continue;
            }
            double half = entity.getBbWidth() / 2.0 + margin;
            double[] min = {entity.getX() - half, entity.getY() - margin, entity.getZ() - half};
            double[] max = {entity.getX() + half, entity.getY() + entity.getBbHeight() + margin, entity.getZ() + half};
            double enter = 0.0;
            double exit = 1.0;
            for (int axis = 0; axis < 3; axis++) {
                if (Math.abs(delta[axis]) < 1.0E-9) {
                    if (start[axis] < min[axis] || start[axis] > max[axis]) {
                        exit = -1.0;
                    }
                } else {
                    double t1 = (min[axis] - start[axis]) / delta[axis];
                    double t2 = (max[axis] - start[axis]) / delta[axis];
                    enter = Math.max(enter, Math.min(t1, t2));
                    exit = Math.min(exit, Math.max(t1, t2));
                }
            }
            if (enter <= exit) {
                hits.add(new EntityHitResult(entity, from.add(delta[0] * enter, delta[1] * enter, delta[2] * enter)));
            }
        }
        return hits;
    }
}
