/*
 * Runs at the head of each server player's tick, acting every 10 ticks. On those ticks it fires
 * the minecart distance trigger, checks ultimate challenges every 100 ticks and samples travel
 * every 1200 ticks. It also fires the Polaris trigger when the main-hand item's lodestone tracker
 * points more than 5000 blocks away in the same dimension.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.LabyrinthModEvents;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;
import com.jalvino.labyrinth.advancement.MinecartDistanceTrigger;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * One periodic hook for cheap server-side advancement triggers that are not event-shaped.
 */
@Mixin(Player.class)
public abstract class PeriodicAdvancementMixin {

    private static final double POLARIS_DISTANCE = 5000.0D;

    @Inject(method = "tick", at = @At("HEAD"))
    private void labyrinthPeriodicAdvancements(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        // Because 100 and 1200 are multiples of 10, the nested checks only need testing on ticks
        // that pass this gate; at tick 1200 all three run.
        if (!(self instanceof ServerPlayer player) || player.tickCount % 10 != 0) {
            return;
        }

        MinecartDistanceTrigger.MINECART_DISTANCE.fire(player);

        if (player.tickCount % 100 == 0) {
            LabyrinthModEvents.checkUltimateChallenges(player);
        }

        if (player.tickCount % 1200 == 0) {
            LabyrinthModEvents.sampleTravel(player);
        }

        ItemStack held = player.getMainHandItem();
        LodestoneTracker tracker = held.get(DataComponents.LODESTONE_TRACKER);
        if (tracker == null) {
            return;
        }

        tracker.target().ifPresent(globalPos -> {
            // Squared distances are compared to avoid a square root: 5000 squared is 25,000,000.
            // Targets in other dimensions never count.
            if (globalPos.dimension() == player.level().dimension()
                    && player.blockPosition().distSqr(globalPos.pos()) > POLARIS_DISTANCE * POLARIS_DISTANCE) {
                LabyrinthPlayerTrigger.POLARIS.fire(player);
            }
        });
    }
}
