// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

// A lingering cloud: owner, particle, radius and timing values as set.
public class AreaEffectCloud extends Entity {
    private LivingEntity owner;
    private ParticleOptions particle;
    private float radius = 3.0F;
    private float radiusOnUse;
    private float radiusPerTick;
    private int duration = 600;
    private int waitTime = 20;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityTypes.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public ParticleOptions getParticle() {
        return particle;
    }

    public void setCustomParticle(ParticleOptions particle) {
        this.particle = particle;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusOnUse(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void setRadiusPerTick(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Only the base tick runs; Minecraft's cloud also waits, resizes, applies effects and expires
     * after its duration, so waitTime, duration and the radius rates never act here.
     */
    @Override
    public void tick() {
        super.tick();
    }
}
