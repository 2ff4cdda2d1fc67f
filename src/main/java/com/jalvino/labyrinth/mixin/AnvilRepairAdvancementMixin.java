/*
 * Fires the anvil-repair trigger when a player takes a result that has less damage than the same
 * item in the left slot. A flag is cleared at the head of createResult, set at the tail from the
 * final result, and read and cleared in onTake.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.advancement.AnvilRepairedTrigger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Applied before the other AnvilMenu mixins, so that its createResult HEAD handler runs before theirs that
// cancel the rebuild.
@Mixin(value = AnvilMenu.class, priority = 999)
public abstract class AnvilRepairAdvancementMixin {

	/**
	 * This flag reflects only the result from the most recent createResult.
	 */
	@Unique private boolean labyrinthRepairedResult;

	@Inject(method = "createResult", at = @At("HEAD"))
	private void labyrinthClearRepaired(CallbackInfo ci) {
		labyrinthRepairedResult = false;
	}

	@Inject(method = "createResult", at = @At("TAIL"))
	private void labyrinthDetectRepaired(CallbackInfo ci) {
		AnvilMenu menu = (AnvilMenu) (Object) this;
		ItemStack base = menu.getSlot(0).getItem();
		ItemStack result = menu.getSlot(2).getItem();
		// For example, an iron sword going from damage 200 to 50 qualifies. A result of a
		// different item, or one with no lower damage, does not.
		labyrinthRepairedResult = !base.isEmpty() && !result.isEmpty()
				&& result.isDamageableItem() && result.getItem() == base.getItem()
				&& result.getDamageValue() < base.getDamageValue();
	}

	@Inject(method = "onTake", at = @At("HEAD"))
	private void labyrinthFireAnvilRepaired(Player player, ItemStack stack, CallbackInfo ci) {
		if (labyrinthRepairedResult && player instanceof ServerPlayer serverPlayer)
			AnvilRepairedTrigger.ANVIL_REPAIRED.fire(serverPlayer);
		// The flag is cleared on every take, so one repair fires at most once.
		labyrinthRepairedResult = false;
	}
}
