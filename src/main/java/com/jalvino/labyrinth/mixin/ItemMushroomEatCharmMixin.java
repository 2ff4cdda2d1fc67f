/*
 * Makes mushrooms eatable through the charm by hooking the base Item methods. use may start
 * eating, and a non-null result replaces vanilla use. getUseDuration substitutes mushroomUseTicks
 * when mushroomEatLevel is above zero. getUseAnimation returns EAT for any mushroom. Items that
 * override these methods without calling up to Item are not affected.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 吃蘑菇护符: 在 Item 的 use / getUseDuration / getUseAnimation 三处注入,
 * 让蘑菇可以像食物一样被吃, 具体判定交给 {@link CharmAbilities}。
 */
@Mixin(Item.class)
public abstract class ItemMushroomEatCharmMixin {
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void labyrinthEatMushroom(Level level, Player player, InteractionHand hand,
                                      CallbackInfoReturnable<InteractionResult> cir) {
        InteractionResult result = CharmAbilities.tryStartMushroomEat(
                player, player.getItemInHand(hand), hand);
        // A null result means the charm does not apply, so vanilla use continues.
        if (result != null) cir.setReturnValue(result);
    }

    @Inject(method = "getUseDuration", at = @At("RETURN"), cancellable = true)
    private void labyrinthMushroomDuration(ItemStack stack, LivingEntity entity,
                                           CallbackInfoReturnable<Integer> cir) {
        // 以 Item 作判定键
        if (entity instanceof Player player
                && CharmAbilities.mushroomEatLevel(player, stack.getItem()) > 0) {
            // Replaces the returned duration outright; nothing from the vanilla value is kept.
            cir.setReturnValue(CharmAbilities.mushroomUseTicks(player));
        }
    }

    @Inject(method = "getUseAnimation", at = @At("RETURN"), cancellable = true)
    private void labyrinthMushroomAnimation(ItemStack stack,
                                            CallbackInfoReturnable<ItemUseAnimation> cir) {
        // There is no player check here: any stack whose item is a mushroom gets the eat
        // animation, whether or not the charm applies.
        if (CharmAbilities.isMushroom(stack.getItem())) {
            cir.setReturnValue(ItemUseAnimation.EAT);
        }
    }
}
