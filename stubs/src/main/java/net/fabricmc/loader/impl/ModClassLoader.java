// Stand-in for Fabric Loader: its class loader, which hands the mod's and the host's classes to Mixin as it defines them.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.Json;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Child-first for every class that lies in a class-path directory (the mod, the stand-in host, the
 * tests): each passes through Mixin's transformer with the mixin configs that fabric.mod.json names,
 * as Fabric Loader does in the game. Jars (Mixin, JUnit, libraries) and this package come from the parent.
 */
public final class ModClassLoader extends ClassLoader {
    private static ModClassLoader instance;
    static IMixinTransformer transformer;
    private static final List<String> CONFIGS = new ArrayList<>();

    static {
        ClassLoader.registerAsParallelCapable();
    }

    private ModClassLoader(ClassLoader parent) {
        super("labyrinth-mods", parent);
    }

    /** Boots Mixin with every mod's mixin configs and creates the loader, once. */
    public static synchronized ModClassLoader get() {
        if (instance != null) return instance;
        instance = new ModClassLoader(ModClassLoader.class.getClassLoader());
        System.setProperty("mixin.service", MixinHost.class.getName());
        MixinBootstrap.init();
        for (Map<?, ?> mod : read("fabric.mod.json")) {
            if (mod.get("mixins") instanceof List<?> configs) configs.forEach(config -> CONFIGS.add((String) config));
        }
        CONFIGS.forEach(Mixins::addConfiguration);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start Mixin", e);
        }
        return instance;
    }

    /** Loads every mixin target now; tells how many of the configs' mixin classes were applied, of how many. */
    public static String applyAll() {
        MixinEnvironment.getCurrentEnvironment().audit();
        int applied = 0, listed = 0;
        for (String config : CONFIGS) {
            for (Map<?, ?> json : read(config)) {
                for (String side : List.of("mixins", "client", "server")) {
                    for (Object name : json.get(side) instanceof List<?> names ? names : List.of()) {
                        listed++;
                        if (!Mixins.getMixinsForClass(json.get("package") + "." + name).isEmpty()) applied++;
                    }
                }
            }
        }
        return applied + " of " + listed;
    }

    private static List<Map<?, ?>> read(String resource) {
        List<Map<?, ?>> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModClassLoader.class.getClassLoader().getResources(resource))) {
                try (InputStream in = url.openStream()) {
                    found.add((Map<?, ?>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return found;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (name.startsWith(ModClassLoader.class.getPackageName() + ".") || url == null || !url.getProtocol().equals("file")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
