// Stand-in for Trinkets: a plain host class so that the mod compiles and runs here.
package eu.pb4.trinkets.api.callback;

import eu.pb4.trinkets.api.TrinketSlotAccess;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// Per-item equip rules; an item without a callback uses the defaults below.
public interface TrinketCallback {
    Map<Item, TrinketCallback> CALLBACKS = new HashMap<>();
    TrinketCallback DEFAULT = new TrinketCallback() {
    };

    static void setCallback(Item item, TrinketCallback callback) {
        CALLBACKS.put(item, callback);
    }

    static TrinketCallback getCallback(Item item) {
        return CALLBACKS.getOrDefault(item, DEFAULT);
    }

    default boolean canEquip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
        return true;
    }

    default boolean canEquipFromUse(ItemStack stack, LivingEntity entity) {
        return false;
    }
}
