package com.jalvino.labyrinth.mixin;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every naturally-spawning rabbit a tiny chance to be spawned as
 * the {@link Rabbit.Variant#EVIL} variant — the Killer Bunny.
 *
 * <p>Hooks {@link Rabbit#finalizeSpawn}; the variant is rolled only for
 * {@link EntitySpawnReason#NATURAL} spawns, using the rabbit's own RNG.
 */
@Mixin(Rabbit.class)
public abstract class RabbitKillerBunnyMixin {

    /** Conversion chance for a naturally-spawned rabbit → Killer Bunny. */
    private static final float LABYRINTH_KILLER_BUNNY_CHANCE = 0.001f;

    /**
     * Runs at TAIL, after vanilla has picked a variant, so a roll here overrides it.
     */
    @Inject(method = "finalizeSpawn", at = @At("TAIL"))
    private void labyrinthMaybeKillerBunny(ServerLevelAccessor level, DifficultyInstance difficulty,
                                           EntitySpawnReason spawnReason,
                                           SpawnGroupData groupData,
                                           CallbackInfoReturnable<SpawnGroupData> cir) {
        Rabbit self = (Rabbit) (Object) this;
        // Spawners, spawn eggs, breeding and other non-natural spawns never convert.
        if (spawnReason != EntitySpawnReason.NATURAL) return;
        // A 0.001 chance: about one in a thousand natural rabbits becomes a Killer Bunny.
        if (self.getRandom().nextFloat() < LABYRINTH_KILLER_BUNNY_CHANCE) {
            this.labyrinthSetVariant(Rabbit.Variant.EVIL);
        }
    }

    /** Invoker for {@link Rabbit#setVariant}. */
    @Invoker("setVariant")
    public abstract void labyrinthSetVariant(Rabbit.Variant variant);
}
