/*
 * Lets a player eat an item when CharmAbilities.mushroomEatLevel for that player and item is
 * positive. While the item is in use, it plays the mushroom consumable's chewing sound. When use
 * finishes, it takes one item off the stack and hands the rest to CharmAbilities.eatMushroom,
 * replacing vanilla's finish. Separately, finishing mushroom stew sets a flag at HEAD, and the
 * TAIL hook reads and clears that flag to grant CharmAbilities.applyMushroomStewBonus on the
 * server.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMushroomEatCharmMixin {

    @Unique
    private boolean labyrinth$ateMushroomStew;

    @Inject(method = "onUseTick", at = @At("HEAD"))
    private void labyrinthMushroomChewing(Level level, LivingEntity entity, int remainingUseDuration, CallbackInfo ci) {
        ItemStack self = (ItemStack) (Object) this;

        if (!(entity instanceof Player player) || CharmAbilities.mushroomEatLevel(player, self.getItem()) <= 0) {
            return;
        }

        Consumable consumable = CharmAbilities.mushroomConsumable();
        // Sound plays only on the use ticks that the mushroom consumable component marks for
        // particles and sounds, not on every tick.
        if (!consumable.shouldEmitParticlesAndSounds(remainingUseDuration)) {
            return;
        }

        RandomSource random = entity.getRandom();
        // Volume is 0.5 or 1.0 with equal odds; pitch is triangle-distributed around 1.0 with
        // spread 0.2, so it falls between 0.8 and 1.2.
        float volume = random.nextBoolean() ? 0.5f : 1.0f;
        float pitch = random.triangle(1.0f, 0.2f);
        entity.playSound(consumable.sound().value(), volume, pitch);
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void labyrinthFinishMushroomEat(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack self = (ItemStack) (Object) this;
        // Captured at HEAD, before any charm check, because vanilla consumption shrinks this
        // stack, after which it would no longer read as stew.
        this.labyrinth$ateMushroomStew = self.is(Items.MUSHROOM_STEW);

        if (!(entity instanceof Player player) || CharmAbilities.mushroomEatLevel(player, self.getItem()) <= 0) {
            return;
        }

        Item eaten = self.getItem();
        // Setting the return value cancels vanilla finishUsingItem right here, so the charm path
        // replaces vanilla consumption and the TAIL stew hook does not run for it.
        self.shrink(1);
        CharmAbilities.eatMushroom(level, player, self, eaten);
        cir.setReturnValue(self);
    }

    @Inject(method = "finishUsingItem", at = @At("TAIL"))
    private void labyrinthMushroomStewBonus(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        if (!this.labyrinth$ateMushroomStew) {
            return;
        }

        // Cleared before the side check so the flag never carries into a later use, including on
        // the client.
        this.labyrinth$ateMushroomStew = false;

        if (!level.isClientSide() && entity instanceof Player player) {
            CharmAbilities.applyMushroomStewBonus(player);
        }
    }
}
