// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.sprite.Material;

public class ItemStackRenderState {
    public static class LayerRenderState {
        private Material.Baked particleMaterial;

        public void setParticleMaterial(Material.Baked particleMaterial) {
            this.particleMaterial = particleMaterial;
        }

        // The layer goes to the collector with the light it is drawn at.
        public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords) {
            submitNodeCollector.submitItem(poseStack, lightCoords, overlayCoords);
        }
    }
}
