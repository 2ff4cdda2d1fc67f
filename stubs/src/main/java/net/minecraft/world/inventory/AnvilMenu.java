// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Repairing and combining are vanilla logic and not rebuilt: the plain anvil offers no result of its own.
public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;

    public AnvilMenu(Player player) {
        super(player);
    }

    @Override
    public void createResult() {
        getSlot(2).set(ItemStack.EMPTY);
        cost.set(0);
        repairItemCountCost = 0;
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
