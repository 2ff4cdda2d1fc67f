// Stand-in for Trinkets: a plain host class so that the mod compiles and runs here.
package eu.pb4.trinkets.api;

import net.minecraft.world.item.ItemStack;

// One trinket slot of an entity and the stack in it.
public final class TrinketSlotAccess {
    private ItemStack stack;

    public TrinketSlotAccess(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack get() {
        return stack;
    }

    public void set(ItemStack stack) {
        this.stack = stack;
    }
}
