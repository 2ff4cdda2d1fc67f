// Stand-in for Fabric API: a plain host class so that the mod compiles and runs here.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class LevelRenderEvents {
    public static final Event<EndMain> END_MAIN = EventFactory.createArrayBacked(EndMain.class, listeners -> context -> {
        for (EndMain listener : listeners) listener.endMain(context);
    });

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface EndMain {
        void endMain(LevelRenderContext context);
    }
}
