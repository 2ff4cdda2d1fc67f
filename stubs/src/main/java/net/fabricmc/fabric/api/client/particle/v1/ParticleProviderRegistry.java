// Stand-in for Fabric API: a plain host class so that the mod compiles and runs here.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

// Particle type -> the constructor of its provider, which takes the type's sprite set.
public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();

    private final Map<ParticleType<?>, PendingParticleProvider<?>> providers = new HashMap<>();

    private ParticleProviderRegistry() {
    }

    public static ParticleProviderRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleProvider<T> constructor) {
        if (providers.putIfAbsent(type, constructor) != null) throw new IllegalArgumentException("particle type already has a provider");
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> PendingParticleProvider<T> get(ParticleType<T> type) {
        return (PendingParticleProvider<T>) providers.get(type);
    }

    @FunctionalInterface
    public interface PendingParticleProvider<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
