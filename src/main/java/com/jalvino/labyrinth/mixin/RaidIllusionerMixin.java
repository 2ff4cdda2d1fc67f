/*
 * Runs after the raid finishes spawning a group and uses the raid's spawned-group count to decide
 * how many illusioners to add. Each illusioner is created, placed, initialized, possibly made
 * leader, joined to the raid and then added to the level, in that order. Leadership is offered
 * only when the wave has no leader yet, and at most one illusioner takes it.
 */
package com.jalvino.labyrinth.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.illager.Illusioner;
import net.minecraft.world.entity.raid.Raid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds illusioners to raid waves 3, 5 and 7, possibly making one the wave captain. */
@Mixin(Raid.class)
public abstract class RaidIllusionerMixin {
    @Inject(method = "spawnGroup", at = @At("TAIL"))
    private void labyrinthSpawnIllusioners(ServerLevel level, BlockPos pos, CallbackInfo ci) {
        Raid raid = (Raid) (Object) this;
        // Read at the TAIL injection point, after the method's own spawning for this wave has run.
        int wave = raid.getGroupsSpawned();
        // Only these wave numbers get illusioners; for example, a count of 7 yields two, and a
        // count of 4 yields none.
        int illusionerCount = switch (wave) {
            case 3, 5 -> 1;
            case 7 -> 2;
            default -> 0;
        };
        if (illusionerCount == 0) {
            return;
        }
        // Checked once before the loop. With wave 7 and no leader, the first illusioner has a 50%
        // chance; if it fails, the second gets its own 50% chance. Clearing the flag on success
        // stops a second leader.
        boolean needLeader = raid.getLeader(wave) == null;
        for (int i = 0; i < illusionerCount; i++) {
            Illusioner illusioner = EntityTypes.ILLUSIONER.create(level, EntitySpawnReason.EVENT);
            // A failed creation skips only that illusioner, so a wave can end up with fewer than
            // planned.
            if (illusioner == null) {
                continue;
            }
            // Adding 0.5 to X and Z centres it on the block; adding 1.0 to Y stands it on top of
            // the block at pos.
            illusioner.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
            illusioner.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.EVENT, null);
            if (needLeader && illusioner.getRandom().nextFloat() < 0.5f) {
                needLeader = false;
                illusioner.setPatrolLeader(true);
                illusioner.setItemSlot(
                        EquipmentSlot.HEAD,
                        Raid.getOminousBannerInstance(illusioner.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN))
                );
                illusioner.setDropChance(EquipmentSlot.HEAD, 2.0f);
                // Fills the slot that getLeader(wave) reported empty above.
                raid.setLeader(wave, illusioner);
            }
            // Joined to the raid and its wave; with no position given, the spawn stays here.
            raid.joinRaid(level, wave, illusioner, null, false);
            // Added to the level only after joining the raid, so it enters the world already tied
            // to the wave.
            level.addFreshEntityWithPassengers(illusioner);
        }
    }
}
