// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

// A list of pools; rolling it rolls each pool in order.
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public List<LootPool> pools() {
        return pools;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(items::add, params);
        }
        return items;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        // The pools added so far (what a MODIFY listener added can be read here).
        public List<LootPool> pools() {
            return pools;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
