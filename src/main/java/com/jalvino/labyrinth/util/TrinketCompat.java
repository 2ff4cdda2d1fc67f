package com.jalvino.labyrinth.util;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import eu.pb4.trinkets.api.TrinketSlotAccess;
import eu.pb4.trinkets.api.TrinketsApi;
import eu.pb4.trinkets.api.callback.TrinketCallback;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Optional trinkets integration. Every call checks {@link #isAvailable()}
 * before touching the API.
 */
public final class TrinketCompat {
	/**
	 * Must match the id the trinkets mod registers, or isAvailable always returns false.
	 */
	public static final String MOD_ID = "trinkets_updated";

	/** True when the trinkets mod is loaded. */
	public static boolean isAvailable() {
		return FabricLoader.getInstance().isModLoaded(MOD_ID);
	}

	/** First equipped Charm, wherever the trinket slot accepts it. */
	public static ItemStack findEquippedCharm(Player player) {
		// Api is touched only when the mod is present, so its trinkets imports are never resolved
		// otherwise.
		return isAvailable() ? Api.findEquippedCharm(player) : ItemStack.EMPTY;
	}

	/** Lets the Charm be equipped into trinket slots, also straight from use. */
	public static void installItemHooks() {
		if (isAvailable()) Api.installItemHooks();
	}

	/** API references isolated here — only classloaded when the mod is present. */
	private static final class Api {
		/**
		 * This nested class is loaded by the JVM only on first use, which keeps the trinkets
		 * classes out of the game when the mod is absent.
		 */
		static ItemStack findEquippedCharm(Player player) {
			return TrinketsApi.getAttachment(player)
					.findFirst(LabyrinthModItems.CHARM)
					.map(TrinketSlotAccess::get)
					.orElse(ItemStack.EMPTY);
		}

		static void installItemHooks() {
			TrinketCallback.setCallback(LabyrinthModItems.CHARM, new TrinketCallback() {
				public boolean canEquip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
					// Accepts every trinket slot, whatever slot rules would otherwise apply.
					return true;
				}

				public boolean canEquipFromUse(ItemStack stack, LivingEntity entity) {
					// Allows equipping straight from item use, not only by moving it into a slot.
					return true;
				}
			});
		}
	}

	private TrinketCompat() {}
}
