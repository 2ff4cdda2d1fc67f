// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Two input slots (0, 1) and a result slot (2).
public abstract class ItemCombinerMenu {
    protected final Player player;
    protected final Container inputSlots = new SimpleContainer(2);
    protected final Container resultSlots = new SimpleContainer(1);
    private final List<Slot> slots = List.of(new Slot(inputSlots, 0, 27, 47), new Slot(inputSlots, 1, 76, 47),
            new Slot(resultSlots, 0, 134, 47) {
                // The result slot asks the menu whether it may be taken and tells it when it is.
                @Override
                public boolean mayPickup(Player player) {
                    return ItemCombinerMenu.this.mayPickup(player, !getItem().isEmpty());
                }

                @Override
                public void onTake(Player player, ItemStack stack) {
                    ItemCombinerMenu.this.onTake(player, stack);
                }
            });

    protected ItemCombinerMenu(Player player) {
        this.player = player;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract void createResult();

    // Shift-click, here only on the result slot: the result goes into the player's inventory, then the slot is
    // told it was taken, with the moved stack now emptied. Returns a copy of what was moved.
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        ItemStack stack = slot.getItem(), moved = stack.copy();
        if (index != 2 || !player.getInventory().add(moved)) {
            return ItemStack.EMPTY;
        }
        stack.shrink(stack.getCount());
        slot.set(ItemStack.EMPTY);
        slot.onTake(player, stack);
        return moved;
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);
}
