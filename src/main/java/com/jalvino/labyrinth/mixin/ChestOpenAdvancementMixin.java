/*
 * On each chest open, fires the diamonds_chest trigger when LabyrinthModEvents counts at least
 * CHESTFUL_OF_DIAMONDS diamonds at the chest's position in its level. The player must be a
 * server-side player.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.LabyrinthModEvents;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires the {@code diamonds_chest} advancement when a player opens a chest
 * holding 3456+ diamonds.
 */
@Mixin(ChestBlockEntity.class)
public abstract class ChestOpenAdvancementMixin {

	@Inject(method = "startOpen", at = @At("HEAD"))
	private void labyrinthDiamondChest(ContainerUser user, CallbackInfo ci) {
		// Non-player container users and non-server players stop here, since fire needs a
		// ServerPlayer.
		if (!(user instanceof ServerPlayer player)) return;
		ChestBlockEntity self = (ChestBlockEntity) (Object) this;
		// A block entity with no level has nothing to count in, so the check ends here.
		if (self.getLevel() == null) return;
		if (LabyrinthModEvents.countDiamonds(self.getLevel(), self.getBlockPos()) >= LabyrinthModEvents.CHESTFUL_OF_DIAMONDS) {
			LabyrinthPlayerTrigger.DIAMONDS_CHEST.fire(player);
		}
	}
}
