// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemFunction {
    ItemStack apply(ItemStack stack, LootParams params);

    interface Builder {
        LootItemFunction build();
    }
}
