// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.Json;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.EquipmentAsset;

// Client resources: assets/<namespace>/equipment/<path>.json, {"layers": {"<layer type>": [{"texture": "<id>"}]}}.
public class EquipmentAssetManager {
    /**
     * Each call reads the file afresh and keeps only each layer's texture; the game's manager
     * loads all assets once on resource reload and looks them up by key.
     */
    public EquipmentClientInfo get(ResourceKey<EquipmentAsset> key) {
        Identifier id = Identifier.fromNamespaceAndPath(key.identifier().getNamespace(), "equipment/" + key.identifier().getPath() + ".json");
        Map<EquipmentClientInfo.LayerType, List<EquipmentClientInfo.Layer>> layers = new EnumMap<>(EquipmentClientInfo.LayerType.class);
        try (InputStream in = Minecraft.getInstance().getResourceManager().getResourceOrThrow(id).open()) {
            Map<?, ?> json = (Map<?, ?>) ((Map<?, ?>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))).get("layers");
            for (EquipmentClientInfo.LayerType type : EquipmentClientInfo.LayerType.values()) {
                if (json.get(type.getSerializedName()) instanceof List<?> list) {
                    layers.put(type, list.stream().map(l -> new EquipmentClientInfo.Layer(Identifier.parse((String) ((Map<?, ?>) l).get("texture")))).toList());
                }
            }
        } catch (IOException e) {
            // a missing asset draws nothing
        }
        return new EquipmentClientInfo(layers);
    }
}
