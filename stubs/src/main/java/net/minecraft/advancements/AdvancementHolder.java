// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

// instances: criterion name -> the instance its trigger's codec made of the criterion's "conditions".
public record AdvancementHolder(Identifier id, List<String> criteria, Map<String, Object> instances) {
    public AdvancementHolder(Identifier id, List<String> criteria) {
        this(id, criteria, Map.of());
    }
}
