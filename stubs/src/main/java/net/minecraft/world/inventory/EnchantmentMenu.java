// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantmentMenu {
    public final int[] costs = new int[3];
    private final RandomSource random = RandomSource.create();
    private final RegistryAccess registryAccess;

    public EnchantmentMenu(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    // The table's item (slot 0) changed: an enchantable item costs slot + 1 levels a slot here (no bookshelves),
    // and each slot with a cost draws its offers.
    public void slotsChanged(Container container) {
        ItemStack stack = container.getItem(0);
        for (int slot = 0; slot < costs.length; slot++) {
            costs[slot] = stack.isEnchantable() ? slot + 1 : 0;
            if (costs[slot] > 0) {
                getEnchantmentList(registryAccess, stack, slot, costs[slot]);
            }
        }
    }

    // The offers for one of the three table slots, drawn from the enchantments in the table's tag.
    private List<EnchantmentInstance> getEnchantmentList(RegistryAccess registryAccess, ItemStack stack, int slot, int cost) {
        return EnchantmentHelper.selectEnchantment(random, stack, cost,
                registryAccess.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(EnchantmentTags.IN_ENCHANTING_TABLE).stream());
    }
}
