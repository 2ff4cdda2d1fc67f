// Stand-in for Trinkets: a plain host class so that the mod compiles and runs here.
package eu.pb4.trinkets.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// The trinket slots of one entity; equip adds a filled slot.
public final class TrinketAttachment {
    private final List<TrinketSlotAccess> slots = new ArrayList<>();

    public TrinketSlotAccess equip(ItemStack stack) {
        TrinketSlotAccess slot = new TrinketSlotAccess(stack);
        slots.add(slot);
        return slot;
    }

    public Optional<TrinketSlotAccess> findFirst(Item item) {
        return slots.stream().filter(slot -> slot.get().is(item)).findFirst();
    }
}
