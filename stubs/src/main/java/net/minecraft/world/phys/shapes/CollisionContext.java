// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

// Who a shape is asked for (null: nobody in particular).
public record CollisionContext(Entity entity) {
    public static CollisionContext of(Entity entity) {
        return new CollisionContext(entity);
    }
}
