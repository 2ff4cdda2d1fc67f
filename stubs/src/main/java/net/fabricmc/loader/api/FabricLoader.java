// Stand-in for Fabric Loader: a plain host class so that the mod compiles and runs here.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.Json;

/** Knows the mods whose fabric.mod.json files lie on the class path. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            var found = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                try (InputStream in = url.openStream()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> meta = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    mods.put((String) meta.get("id"), new ModContainer((String) meta.get("id"), meta, new ModContainer.Origin(List.of(originOf(url)))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
    }

    private static Path originOf(URL url) {
        String s = url.toString();
        if (s.startsWith("jar:file:")) return Path.of(s.substring(9, s.indexOf("!/")));
        return Path.of(s.substring(5)).getParent();
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Only ids read from fabric.mod.json files on the class path count here, whereas Fabric Loader
     * also reports built-in ids such as minecraft and java as loaded.
     */
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /**
     * Fabric Loader returns a Collection here, but this stub gives only an Iterable, ordered by
     * when each id was first put.
     */
    public Iterable<ModContainer> getAllMods() {
        return mods.values();
    }
}
