// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

public class BundleItem extends Item {
    public BundleItem(Item.Properties properties) {
        super(properties);
    }

    // Selecting an item in the bundle's tooltip is client UI and not modelled.
    public static void toggleSelectedItem(ItemStack stack, int selectedItem) {
    }
}
