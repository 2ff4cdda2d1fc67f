// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.world.item.component.BundleContents;

public class ClientBundleTooltip implements ClientTooltipComponent {
    private final BundleContents contents;

    public ClientBundleTooltip(BundleContents contents) {
        this.contents = contents;
    }
}
