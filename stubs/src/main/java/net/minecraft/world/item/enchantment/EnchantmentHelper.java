// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    // Enchantment effects on ammo use are not modelled: every shot uses the given count.
    public static int processAmmoUse(ServerLevel level, ItemStack weapon, ItemStack ammo, int count) {
        return count;
    }

    // Table offers: each candidate that can enchant the stack, at level 1.
    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int cost,
                                                              Stream<Holder<Enchantment>> source) {
        List<EnchantmentInstance> offers = new ArrayList<>();
        source.filter(h -> h.value().canEnchant(stack)).forEach(h -> offers.add(new EnchantmentInstance(h, 1)));
        return offers;
    }
}
