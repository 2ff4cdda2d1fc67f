/*
 * Mixes into every Item but acts only when the instance is a MobBucketItem. Overriding
 * getUseDuration and getUseAnimation gives mob buckets a bow-style hold, and releaseUsing performs
 * the throw server-side. The throw creates the bucket's entity type through MobBucketItemAccessor,
 * restores the bucketed data, launches the mob along the look vector, swaps the held stack for a
 * water or empty bucket, and reports success. Holds that are too short return false and leave the
 * stack as it was.
 */
package com.jalvino.labyrinth.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Bucketable;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives mob buckets a charged throw: hold right-click to charge, release to
 * launch the bucketed mob with power scaled by the charge time.
 */
@Mixin(Item.class)
public abstract class MobBucketUseMixin {

    /**
     * A full charge takes 25 ticks; holding longer keeps it full.
     */
    @Unique
    private static final int LABYRINTH_BUCKET_CHARGE_TICKS = 25;

    /**
     * The use duration of every mob bucket, a bow's, so a held charge never finishes the use on its
     * own and only a release throws.
     */
    @Unique
    private static final int LABYRINTH_BUCKET_USE_DURATION = 72000;

    /**
     * Releases with fewer than 10 charged ticks throw nothing and keep the filled bucket.
     */
    @Unique
    private static final int LABYRINTH_BUCKET_MIN_CHARGE_TICKS = 10;

    /**
     * Every MobBucketItem gets the long use duration so a hold can charge; other items keep their
     * own durations.
     */
    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void labyrinthBucketUseDuration(ItemStack stack, LivingEntity user, CallbackInfoReturnable<Integer> cir) {
        if ((Object) this instanceof MobBucketItem) {
            cir.setReturnValue(LABYRINTH_BUCKET_USE_DURATION);
        }
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void labyrinthBucketUseAnimation(ItemStack stack, CallbackInfoReturnable<ItemUseAnimation> cir) {
        if ((Object) this instanceof MobBucketItem) {
            cir.setReturnValue(ItemUseAnimation.BOW);
        }
    }

    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void labyrinthBucketThrow(ItemStack stack, Level level, LivingEntity entity, int remainingTime,
                                      CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof MobBucketItem bucket)) {
            return;
        }

        // The client call is not cancelled; only the server spawns the mob and replaces the stack.
        if (level.isClientSide()) {
            return;
        }

        // remainingTime counts down from the use duration. For example, releasing with 71985
        // remaining gives 15 used ticks; anything past 25 counts as 25.
        int usedTicks = Math.min(LABYRINTH_BUCKET_CHARGE_TICKS, LABYRINTH_BUCKET_USE_DURATION - remainingTime);
        // Example: releasing with 71995 remaining gives 5 used ticks, below the minimum, so false
        // is returned and nothing spawns.
        if (usedTicks < LABYRINTH_BUCKET_MIN_CHARGE_TICKS) {
            cir.setReturnValue(false);
            return;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        EntityType<? extends Mob> type = ((MobBucketItemAccessor) bucket).labyrinthGetBucketType();
        Mob mob = type.create(serverLevel, EntityType.createDefaultStackConfig(serverLevel, stack, null),
                BlockPos.containing(entity.getX(), entity.getEyeY() - 0.1D, entity.getZ()),
                EntitySpawnReason.BUCKET, true, false);

        // If create returns null, no mob is thrown, but the bucket is still emptied and the throw
        // sound still plays.
        if (mob != null) {
            if (mob instanceof Bucketable bucketable) {
                CustomData entityData = stack.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY);
                // Bucketable mobs reload their saved bucket data, with missing data read as an
                // empty tag, and are marked as coming from a bucket.
                bucketable.loadFromBucketTag(entityData.copyTag());
                bucketable.setFromBucket(true);
            }

            Vec3 look = entity.getLookAngle();
            float progress = usedTicks / (float) LABYRINTH_BUCKET_CHARGE_TICKS;
            // Power runs from 0.96 at the 10-tick minimum up to 1.5 at full charge; 15 ticks gives
            // progress 0.6 and power 0.6 + 0.54 = 1.14.
            float power = 0.6F + 0.9F * progress;
            // An extra 0.15 upward velocity is added, so a level throw still arcs.
            mob.setDeltaMovement(look.x * power, look.y * power + 0.15D, look.z * power);
            serverLevel.addFreshEntityWithPassengers(mob);
        }

        // Water-filled mob buckets give back a water bucket; any other content gives an empty
        // bucket.
        ItemStack returnBucket = bucket.getContent() == Fluids.WATER
                ? new ItemStack(Items.WATER_BUCKET)
                : new ItemStack(Items.BUCKET);
        // createFilledResult yields the stack to hold after trading this bucket for returnBucket;
        // non-player users pass null, and only players get the result placed in their used hand.
        ItemStack bucketResult = ItemUtils.createFilledResult(stack,
                entity instanceof Player player ? player : null, returnBucket);

        if (entity instanceof Player player) {
            player.setItemInHand(player.getUsedItemHand(), bucketResult);
        }

        serverLevel.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                SoundEvents.TRIDENT_THROW, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Returning true cancels vanilla releaseUsing and reports the release as handled.
        cir.setReturnValue(true);
    }
}
