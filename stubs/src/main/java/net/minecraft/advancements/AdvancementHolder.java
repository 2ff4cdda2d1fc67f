// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.advancements;

import java.util.List;
import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, List<String> criteria) {
}
