// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// One roll: when every condition holds, each entry adds its item.
public class LootPool {
    private final List<LootItemCondition> conditions;
    private final List<LootItem> entries;

    private LootPool(List<LootItemCondition> conditions, List<LootItem> entries) {
        this.conditions = List.copyOf(conditions);
        this.entries = List.copyOf(entries);
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public List<LootItemCondition> conditions() {
        return conditions;
    }

    public List<LootItem> entries() {
        return entries;
    }

    /**
     * Every entry here gives its item once per call, so a pool always yields all its entries. The
     * game's LootPool instead rolls its number of rolls and, on each roll, picks one entry by
     * weight.
     */
    public void addRandomItems(Consumer<ItemStack> output, LootParams params) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(params)) {
                return;
            }
        }
        for (LootItem entry : entries) {
            output.accept(entry.createItemStack(params));
        }
    }

    public static class Builder {
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(conditions, entries);
        }
    }
}
