package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.advancement.AnvilRepairedTrigger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilRepairAdvancementMixin {

	@Inject(method = "onTake", at = @At("HEAD"))
	private void labyrinthFireAnvilRepaired(Player player, ItemStack stack, CallbackInfo ci) {
		ItemStack base = ((AnvilMenu) (Object) this).getSlot(0).getItem();
		// Counts as a repair only when the taken stack is the left input's item with a lower damage value.
		if (stack.isDamageableItem() && stack.getItem() == base.getItem() && stack.getDamageValue() < base.getDamageValue()
				&& player instanceof ServerPlayer serverPlayer)
			AnvilRepairedTrigger.ANVIL_REPAIRED.fire(serverPlayer);
	}
}
