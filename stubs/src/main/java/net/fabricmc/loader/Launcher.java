// Stand-in for Fabric Loader: the launcher that plays the host's part for the mods on the class path.
package net.fabricmc.loader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.impl.ModClassLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;

/**
 * Reads every fabric.mod.json, runs the "main" entrypoints then the "client" ones inside the
 * {@link ModClassLoader} (so the mixins apply), prints what each registry holds and how many mixin
 * classes were applied, then starts a stand-in server (SERVER_STARTING fires).
 */
public final class Launcher {
    private static boolean initialized;

    private Launcher() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        ClassLoader loader = ModClassLoader.get();
        if (Launcher.class.getClassLoader() != loader) {
            Thread.currentThread().setContextClassLoader(loader);
            Class.forName(Launcher.class.getName(), true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        initialize();
        printRegistries();
        System.out.println("[launcher] mixin classes applied: " + ModClassLoader.applyAll());
        try {
            startServer();
            System.out.println("[launcher] server started");
        } catch (RuntimeException e) {
            System.out.println("[launcher] server start refused: " + e.getMessage());
        }
    }

    /** Runs every mod's main, then client, entrypoints once. */
    public static synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        for (String kind : List.of("main", "client")) {
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                for (String className : entrypoints(mod, kind)) {
                    System.out.println("[launcher] " + kind + " entrypoint " + className);
                    Object entrypoint = create(className);
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    /** A stand-in server whose start fires SERVER_STARTING; a listener may refuse it by throwing. */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        return server;
    }

    @SuppressWarnings("unchecked")
    private static List<String> entrypoints(ModContainer mod, String kind) {
        Object entrypoints = mod.metadata().get("entrypoints");
        if (!(entrypoints instanceof Map<?, ?> map) || !(map.get(kind) instanceof List<?> list)) return List.of();
        return (List<String>) list;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className + ": " + e, e);
        }
    }

    private static void printRegistries() {
        for (Field field : BuiltInRegistries.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            try {
                Object registry = field.get(null);
                Object size = registry.getClass().getMethod("size").invoke(registry);
                System.out.println("[launcher] registry " + field.getName().toLowerCase() + ": " + size);
            } catch (ReflectiveOperationException e) {
                // not a registry
            }
        }
    }
}
