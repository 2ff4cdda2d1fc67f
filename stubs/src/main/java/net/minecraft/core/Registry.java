// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

// A map of id -> Holder.Reference in registration order, plus the tags bound to its holders.
public class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.register(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key.identifier(), value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.register(id, value);
    }

    /**
     * This stub accepts registrations at any time; Minecraft refuses to register into a registry
     * once it is frozen.
     */
    public Holder.Reference<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.identifier());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    // Binds a tag to holders (appending to its members); a test or the data loader fills tags this way.
    public HolderSet.Named<T> bindTag(TagKey<T> tag, List<? extends Holder<T>> holders) {
        HolderSet.Named<T> set = getOrThrow(tag);
        for (Holder<T> holder : holders) {
            if (!set.contents().contains(holder)) {
                // Minecraft replaces a tag's whole member list (and a reference's whole tag set)
                // when tags are bound, while this stub only appends, so no member or bound tag is
                // ever removed.
                set.contents().add(holder);
            }
            if (holder instanceof Holder.Reference<T> ref) {
                ref.boundTags.add(tag);
            }
        }
        return set;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    // A holder written as its id.
    public Codec<Holder<T>> holderByNameCodec() {
        // An unknown id throws NoSuchElementException out of decoding here, where Minecraft's
        // codec returns an error result instead.
        return Codec.STRING.xmap(id -> get(Identifier.parse(id)).orElseThrow(),
                holder -> holder.unwrapKey().orElseThrow().identifier().toString());
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public T getValue(ResourceKey<T> key) {
        return getValue(key.identifier());
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(getValue(id));
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return get(key.identifier());
    }

    @Override
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    // An unbound tag is created empty, so holders bound later still show in sets handed out earlier.
    @Override
    public HolderSet.Named<T> getOrThrow(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, t -> new HolderSet.Named<>(t, new ArrayList<>()));
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    public Stream<T> stream() {
        return listElements().map(Holder.Reference::value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }
}
