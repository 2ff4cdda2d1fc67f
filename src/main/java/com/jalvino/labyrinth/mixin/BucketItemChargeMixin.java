package com.jalvino.labyrinth.mixin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a right-click with a {@link MobBucketItem} start the item-use charge
 * instead of running the vanilla bucket use.
 */
@Mixin(BucketItem.class)
public abstract class BucketItemChargeMixin {

	@Inject(method = "use", at = @At("HEAD"), cancellable = true)
	private void labyrinthMobBucketStartCharge(Level level, Player player, InteractionHand hand,
			CallbackInfoReturnable<InteractionResult> cir) {
		// The hook sits on BucketItem, so every bucket passes through here and only mob buckets go
		// on. The Object cast lets the instanceof check compile against the mixin type.
		if (!((Object) this instanceof MobBucketItem)) return;
		// Sneaking keeps the vanilla use; everything else starts the charge.
		if (player.isShiftKeyDown()) return;
		player.startUsingItem(hand);
		// Setting a return value at HEAD cancels the vanilla bucket use, so nothing is emptied on
		// this click.
		cir.setReturnValue(InteractionResult.CONSUME);
	}
}
