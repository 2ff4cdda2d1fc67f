// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    Optional<HolderSet.Named<T>> get(TagKey<T> tag);

    Stream<Holder.Reference<T>> listElements();

    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }

    default HolderSet.Named<T> getOrThrow(TagKey<T> tag) {
        return get(tag).orElseThrow(() -> new IllegalStateException("Missing tag " + tag));
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    /**
     * Unlike the game's Provider, which builds lookupOrThrow on an Optional-returning lookup, this
     * stub makes lookupOrThrow its only abstract method.
     */
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);

        default <T> Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            RegistryLookup<T> lookup = lookupOrThrow(ResourceKey.createRegistryKey(key.registry()));
            return lookup.getOrThrow(key);
        }

        default <T> HolderSet.Named<T> getOrThrow(TagKey<T> tag) {
            return lookupOrThrow(tag.registry()).getOrThrow(tag);
        }
    }
}
