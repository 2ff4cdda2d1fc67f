// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    private ItemUtils() {
    }

    // Uses one of the stack and hands back the result: in its place when the stack is used up, else given to the player.
    public static ItemStack createFilledResult(ItemStack stack, Player player, ItemStack result) {
        stack.shrink(1);
        if (stack.isEmpty()) {
            return result;
        }
        if (player != null && !player.addItem(result)) {
            player.drop(result, false);
        }
        return stack;
    }
}
