// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.resources.model.EquipmentAssetManager;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.EquipmentAsset;

// Draws a worn piece: each layer that its equipment asset lists for the layer type, with the layer's texture.
public class EquipmentLayerRenderer {
    private final EquipmentAssetManager equipmentAssets;

    public EquipmentLayerRenderer(EquipmentAssetManager equipmentAssets) {
        this.equipmentAssets = equipmentAssets;
    }

    public void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> equipmentAsset,
                             PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords) {
        for (EquipmentClientInfo.Layer layer : equipmentAssets.get(equipmentAsset).getLayers(layerType)) {
            Identifier texture = layer.getTextureLocation(layerType);
            submitNodeCollector.submitModel(poseStack, RenderTypes.armorCutoutNoCull(texture), lightCoords);
        }
    }
}
