// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.core.particles;

public record SpellParticleOption(ParticleType<SpellParticleOption> getType, int color, float power) implements ParticleOptions {
    public static SpellParticleOption create(ParticleType<SpellParticleOption> type, int color, float power) {
        return new SpellParticleOption(type, color, power);
    }
}
