/*
 * Removes from a crafted result any enchantment its item cannot accept, but keeps those the base
 * stack already had at level one or more. The result stack is changed in place, and the return
 * value says whether anything was dropped.
 */
package com.jalvino.labyrinth.util;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Strips enchantments from a crafted result that its item can't take,
 * unless the base item already carried them.
 */
public final class CharmCompat {
    private CharmCompat() {}

    /**
     * @return true when {@code result} needed enchantment cleanup.
     */
    public static boolean stripUnsupportedEnchantments(ItemStack result, ItemStack base) {
        ItemEnchantments resultEnchantments = result.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        if (resultEnchantments.isEmpty()) return false;

        ItemEnchantments baseEnchantments = base.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        ItemEnchantments.Mutable clean = new ItemEnchantments.Mutable(resultEnchantments);
        boolean removed = false;
        for (Holder<Enchantment> enchantment : resultEnchantments.keySet()) {
            if (baseEnchantments.getLevel(enchantment) > 0) continue;
            if (enchantment.value().canEnchant(result)) continue;

            // Level zero drops the entry from the mutable copy, and the loop walks the original
            // key set, so its keys don't shift as entries are removed.
            clean.set(enchantment, 0);
            removed = true;
        }

        // The component is replaced only when something was dropped.
        if (removed) result.set(DataComponents.ENCHANTMENTS, clean.toImmutable());
        return removed;
    }
}
