// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

// What an equipment asset draws: for each layer type, its layers (a texture each).
public record EquipmentClientInfo(Map<LayerType, List<Layer>> layers) {
    public List<Layer> getLayers(LayerType type) {
        return layers.getOrDefault(type, List.of());
    }

    public enum LayerType {
        HUMANOID("humanoid"),
        HUMANOID_LEGGINGS("humanoid_leggings");

        private final String name;

        LayerType(String name) {
            this.name = name;
        }

        public String getSerializedName() {
            return name;
        }
    }

    public record Layer(Identifier textureId) {
        // <namespace>:textures/entity/equipment/<layer type>/<path>.png
        public Identifier getTextureLocation(LayerType type) {
            return Identifier.fromNamespaceAndPath(textureId.getNamespace(),
                    "textures/entity/equipment/" + type.getSerializedName() + "/" + textureId.getPath() + ".png");
        }
    }
}
