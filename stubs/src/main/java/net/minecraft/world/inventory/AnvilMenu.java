// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;

    public AnvilMenu(Player player) {
        super(player);
    }

    // A plain combine, not vanilla's: a copy of the left input with the right input's enchantments added (the
    // higher level kept) and, for the same damaged item, the right one's durability left taken off the damage.
    // It costs one level and one right item; when nothing changes there is no result.
    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0), right = inputSlots.getItem(1), result = left.copy();
        if (!right.getEnchantments().isEmpty()) {
            ItemEnchantments.Mutable merged = new ItemEnchantments.Mutable(left.getEnchantments());
            right.getEnchantments().entrySet().forEach(e -> merged.upgrade(e.getKey(), e.getIntValue()));
            result.set(DataComponents.ENCHANTMENTS, merged.toImmutable());
        }
        if (left.isDamaged() && right.is(left.getItem())) {
            result.setDamageValue(left.getDamageValue() - right.getMaxDamage() + right.getDamageValue());
        }
        boolean changed = !right.isEmpty() && !ItemStack.isSameItemSameComponents(left, result);
        getSlot(2).set(changed ? result : ItemStack.EMPTY);
        cost.set(changed ? 1 : 0);
        repairItemCountCost = changed ? 1 : 0;
    }

    public int getCost() {
        return cost.get();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return cost.get() > 0;
    }

    // Taking the result uses up the left input and the counted right inputs.
    @Override
    protected void onTake(Player player, ItemStack stack) {
        inputSlots.setItem(0, ItemStack.EMPTY);
        inputSlots.removeItem(1, repairItemCountCost);
        cost.set(0);
    }
}
