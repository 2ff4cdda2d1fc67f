// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

// A plain value: the kind of geometry and its texture (null when it has none).
public record RenderType(String name, Identifier texture) {
}
