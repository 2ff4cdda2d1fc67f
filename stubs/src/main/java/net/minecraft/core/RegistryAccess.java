// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

// The data-driven registries (empty until filled through register/bindTag), backed by the static ones.
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<Identifier, Registry<?>> registries = new LinkedHashMap<>();

    public RegistryAccess() {
        add(Registries.ENCHANTMENT);
        add(Registries.DAMAGE_TYPE);
        add(Registries.INSTRUMENT);
        add(Registries.BANNER_PATTERN);
        net.minecraft.server.packs.DataPackLoader.load(this);
    }

    private <T> void add(ResourceKey<Registry<T>> key) {
        registries.put(key.identifier(), new Registry<>(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<?> registry = registries.get(registryKey.identifier());
        if (registry == null) {
            registry = BuiltInRegistries.byId(registryKey.identifier());
        }
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + registryKey.identifier());
        }
        return (Registry<T>) registry;
    }
}
