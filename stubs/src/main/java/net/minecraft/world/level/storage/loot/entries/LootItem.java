// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

// A pool entry giving one of an item, passed through its functions.
public class LootItem {
    private final Item item;
    private final List<LootItemFunction> functions;

    private LootItem(Item item, List<LootItemFunction> functions) {
        this.item = item;
        this.functions = List.copyOf(functions);
    }

    public static Builder lootTableItem(Item item) {
        return new Builder(item);
    }

    public Item item() {
        return item;
    }

    public List<LootItemFunction> functions() {
        return functions;
    }

    /**
     * Entries in this stub carry no weight and no conditions of their own, unlike the game's
     * LootItem. Here, only the pool's conditions decide whether this runs.
     */
    public ItemStack createItemStack(LootParams params) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, params);
        }
        return stack;
    }

    public static class Builder {
        private final Item item;
        private final List<LootItemFunction> functions = new ArrayList<>();

        private Builder(Item item) {
            this.item = item;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public LootItem build() {
            return new LootItem(item, functions);
        }
    }
}
