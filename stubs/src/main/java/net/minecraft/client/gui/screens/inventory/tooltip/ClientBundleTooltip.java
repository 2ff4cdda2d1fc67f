// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.world.item.component.BundleContents;
import org.apache.commons.lang3.math.Fraction;

public class ClientBundleTooltip implements ClientTooltipComponent {
    private static final int PROGRESS_BAR_WIDTH = 94;
    private final BundleContents contents;

    public ClientBundleTooltip(BundleContents contents) {
        this.contents = contents;
    }

    // The bar under the items: its fill in pixels, and whether it shows as full.
    public int getProgressBarFill() {
        return contents.weight().multiplyBy(Fraction.getFraction(PROGRESS_BAR_WIDTH, 1)).intValue();
    }

    public boolean isFull() {
        return contents.weight().compareTo(Fraction.ONE) >= 0;
    }
}
