// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemCondition {
    boolean test(LootParams params);

    interface Builder {
        LootItemCondition build();
    }
}
