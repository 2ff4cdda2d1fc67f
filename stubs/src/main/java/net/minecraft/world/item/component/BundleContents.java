// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStackTemplate;
import org.apache.commons.lang3.math.Fraction;

public record BundleContents(List<ItemStackTemplate> items) {
    public static final BundleContents EMPTY = new BundleContents(List.of());

    public BundleContents {
        items = List.copyOf(items);
    }

    // How full the bundle is: each item weighs 1 / its max stack size.
    public Fraction weight() {
        Fraction total = Fraction.ZERO;
        for (ItemStackTemplate template : items) {
            total = total.add(Fraction.getFraction(template.count(), template.create().getMaxStackSize()));
        }
        return total;
    }
}
