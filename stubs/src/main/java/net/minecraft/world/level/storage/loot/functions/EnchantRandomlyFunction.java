// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot.functions;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootParams;

// Enchants the stack at level 1 with one of its options, picked with the level's random.
public class EnchantRandomlyFunction implements LootItemFunction {
    private final List<Holder<Enchantment>> options;

    private EnchantRandomlyFunction(List<Holder<Enchantment>> options) {
        this.options = List.copyOf(options);
    }

    public static Builder randomEnchantment() {
        return new Builder();
    }

    public List<Holder<Enchantment>> options() {
        return options;
    }

    @Override
    public ItemStack apply(ItemStack stack, LootParams params) {
        if (!options.isEmpty()) {
            stack.enchant(options.get(params.getLevel().getRandom().nextInt(options.size())), 1);
        }
        return stack;
    }

    public static class Builder implements LootItemFunction.Builder {
        private final List<Holder<Enchantment>> options = new ArrayList<>();

        public Builder withEnchantment(Holder<Enchantment> enchantment) {
            options.add(enchantment);
            return this;
        }

        @Override
        public EnchantRandomlyFunction build() {
            return new EnchantRandomlyFunction(options);
        }
    }
}
