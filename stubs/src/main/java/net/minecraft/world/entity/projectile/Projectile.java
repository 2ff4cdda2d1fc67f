// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    // Sends it along the shooter's view (pitch plus offset) at velocity, adding the shooter's motion; no spread here.
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float pitchOffset, float velocity, float inaccuracy) {
        Vec3 direction = calculateViewVector(xRot + pitchOffset, yRot);
        Vec3 motion = shooter.getDeltaMovement();
        setDeltaMovement(direction.x * velocity + motion.x, direction.y * velocity + motion.y, direction.z * velocity + motion.z);
    }
}
