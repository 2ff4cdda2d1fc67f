// Stand-in for Fabric API: a plain host class so that the mod compiles and runs here.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.minecraft.client.renderer.SubmitNodeCollector;

@FunctionalInterface
public interface LevelRenderContext {
    SubmitNodeCollector submitNodeCollector();
}
