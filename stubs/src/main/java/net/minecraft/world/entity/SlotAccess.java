// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

// Reads and writes one slot (e.g. the stack carried by the cursor).
public interface SlotAccess {
    ItemStack get();
}
