// Stand-in for Minecraft (Mojang): reads the data/ folders on the class path into registries, tags and advancements.
package net.minecraft.server.packs;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.fabricmc.loader.Json;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public final class DataPackLoader {
    // No vanilla data pack is here: the vanilla damage types and tags the mod names, as plain entries (tag -> types).
    private static final Map<String, List<String>> VANILLA_DAMAGE_TAGS = Map.of(
            "is_fire", List.of("in_fire", "on_fire", "lava"), "is_explosion", List.of("explosion", "player_explosion"),
            "bypasses_armor", List.of(), "bypasses_shield", List.of());
    // kind ("enchantment", "damage_type", "advancement", "tags/<registry>") -> id -> parsed JSON
    private static final Map<String, Map<Identifier, Object>> DATA = read();

    private DataPackLoader() {
    }

    public static void load(RegistryAccess access) {
        Registry<DamageType> damageTypes = access.lookupOrThrow(Registries.DAMAGE_TYPE);
        damageTypes.register(Identifier.withDefaultNamespace("cactus"), new DamageType("cactus", 0.1F));
        VANILLA_DAMAGE_TAGS.forEach((tag, types) -> damageTypes.bindTag(
                TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(tag)),
                types.stream().map(t -> damageTypes.register(Identifier.withDefaultNamespace(t), new DamageType(t, 0.1F))).toList()));
        // Only message_id and exhaustion are read, with a missing exhaustion taken as 0;
        // Minecraft's damage type also reads scaling and effects and requires exhaustion.
        files("damage_type").forEach((id, json) -> damageTypes.register(id,
                new DamageType((String) map(json).get("message_id"), ((Number) map(json).getOrDefault("exhaustion", 0.0)).floatValue())));
        Registry<Enchantment> enchantments = access.lookupOrThrow(Registries.ENCHANTMENT);
        files("enchantment").forEach((id, json) -> enchantments.register(id, new Enchantment(
                description(map(json).get("description")), holderSet(BuiltInRegistries.ITEM, map(json).get("supported_items")))));
        bindTags(damageTypes, "damage_type");
        bindTags(enchantments, "enchantment");
        // The static registries are filled by then (the mod's init ran): their tags are (re)bound, appending only.
        bindTags(BuiltInRegistries.ITEM, "item");
        bindTags(BuiltInRegistries.BLOCK, "block");
    }

    public static void loadAdvancements(ServerAdvancementManager manager) {
        files("advancement").forEach((id, json) -> {
            Map<String, Object> instances = new LinkedHashMap<>();
            map(map(json).get("criteria")).forEach((name, criterion) -> instances.put(name, BuiltInRegistries.TRIGGER_TYPES
                    .getValue(Identifier.parse((String) map(criterion).get("trigger"))).codec().decode(map(map(criterion).get("conditions")))));
            // Only the criteria are read here; the parent, display and rewards fields that
            // Minecraft parses are not.
            manager.add(new AdvancementHolder(id, List.copyOf(instances.keySet()), instances));
        });
    }

    private static <T> void bindTags(Registry<T> registry, String kind) {
        for (Identifier id : files("tags/" + kind).keySet()) {
            TagKey<T> tag = TagKey.create(registry.key(), id);
            registry.bindTag(tag, resolve(registry, kind, id, new HashSet<>()));
        }
    }

    // The members of a tag file: plain ids that the registry holds, and referenced tags (a file, else what is bound).
    private static <T> List<Holder<T>> resolve(Registry<T> registry, String kind, Identifier tag, Set<Identifier> seen) {
        List<Holder<T>> out = new ArrayList<>();
        Object json = files("tags/" + kind).get(tag);
        if (json == null) {
            out.addAll(registry.getOrThrow(TagKey.create(registry.key(), tag)).contents());
            return out;
        }
        // A tag met again on the same path yields no members here, where Minecraft fails to load
        // tags that reference each other in a cycle.
        if (!seen.add(tag)) {
            return out;
        }
        for (Object value : list(map(json).get("values"))) {
            String entry = value instanceof Map<?, ?> m ? (String) m.get("id") : (String) value;
            if (entry.startsWith("#")) {
                out.addAll(resolve(registry, kind, Identifier.parse(entry.substring(1)), seen));
            } else {
                // An id the registry lacks is dropped silently; in Minecraft a missing required
                // entry makes the whole tag fail to load.
                registry.get(Identifier.parse(entry)).ifPresent(out::add);
            }
        }
        return out;
    }

    // A holder set given as "#tag", "id" or a list of ids; ids not registered yet are left out.
    private static <T> HolderSet<T> holderSet(Registry<T> registry, Object json) {
        if (json instanceof String s && s.startsWith("#")) {
            return registry.getOrThrow(TagKey.create(registry.key(), Identifier.parse(s.substring(1))));
        }
        List<Holder<T>> holders = new ArrayList<>();
        for (Object id : json instanceof List<?> l ? l : List.of(json)) {
            // Minecraft fails to load the enchantment when an id is unknown, instead of leaving it
            // out.
            registry.get(Identifier.parse((String) id)).ifPresent(holders::add);
        }
        return () -> holders;
    }

    private static Component description(Object json) {
        // Only the translate key is read: the fallback, with and style fields are ignored, and any
        // other object becomes literal text of its string form, where Minecraft's component codec
        // reads them all.
        return json instanceof Map<?, ?> m && m.get("translate") instanceof String key
                ? Component.translatable(key) : Component.literal(String.valueOf(json));
    }

    private static Map<Identifier, Object> files(String kind) {
        return DATA.getOrDefault(kind, Map.of());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object json) {
        return json instanceof Map<?, ?> m ? (Map<String, Object>) m : Map.of();
    }

    private static List<?> list(Object json) {
        return json instanceof List<?> l ? l : List.of();
    }

    // Every data/<ns>/<kind>/<path>.json of every class-path root (a directory or a jar).
    private static Map<String, Map<Identifier, Object>> read() {
        Map<String, Map<Identifier, Object>> data = new HashMap<>();
        try {
            for (URL url : Collections.list(DataPackLoader.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        // opened by an earlier read
                    }
                }
                Path root = Path.of(uri);
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path file : paths.filter(p -> p.toString().endsWith(".json")).toList()) {
                        List<String> parts = new ArrayList<>();
                        root.relativize(file).forEach(p -> parts.add(p.toString()));
                        int kindLength = parts.size() > 3 && parts.get(1).equals("tags") ? 2 : 1;
                        if (parts.size() < 2 + kindLength) continue;
                        String kind = String.join("/", parts.subList(1, 1 + kindLength));
                        String path = String.join("/", parts.subList(1 + kindLength, parts.size()));
                        Identifier id = Identifier.fromNamespaceAndPath(parts.get(0), path.substring(0, path.length() - 5));
                        data.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(id, Json.parse(Files.readString(file)));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read data packs", e);
        }
        return data;
    }
}
