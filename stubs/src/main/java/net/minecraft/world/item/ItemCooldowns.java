// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// Cooldown ticks put on items (no ticking down here).
public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) {
        cooldowns.put(stack.getItem(), ticks);
    }

    public boolean isOnCooldown(ItemStack stack) {
        return cooldowns.getOrDefault(stack.getItem(), 0) > 0;
    }
}
