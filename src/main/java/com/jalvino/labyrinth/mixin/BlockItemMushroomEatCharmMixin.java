package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the mushroom-eating charm start when a block item is used on a block. Sneaking skips the
 * check so the item is placed as usual.
 */
@Mixin(BlockItem.class)
public abstract class BlockItemMushroomEatCharmMixin {

	@Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
	private void labyrinthEatMushroomOnBlock(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
		Player player = context.getPlayer();
		// No player means no charm to start. Sneaking always falls through to normal placement.
		if (player == null || player.isShiftKeyDown()) return;
		InteractionResult result = CharmAbilities.tryStartMushroomEat(player, context.getItemInHand(), context.getHand());
		// A null result means the charm did not start, so vanilla's useOn places the block.
		if (result != null) cir.setReturnValue(result);
	}

}
