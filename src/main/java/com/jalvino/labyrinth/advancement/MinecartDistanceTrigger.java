/*
 * Defines an advancement criterion that completes once a player's lifetime minecart travel
 * statistic reaches a threshold set in the criterion's JSON. Code elsewhere fires it with the
 * player, and the check reads the stat at that moment rather than tracking distance itself.
 */
package com.jalvino.labyrinth.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

public class MinecartDistanceTrigger extends SimpleCriterionTrigger<MinecartDistanceTrigger.Instance> {
    public static final MinecartDistanceTrigger MINECART_DISTANCE = Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.fromNamespaceAndPath("labyrinth", "minecart_distance"), new MinecartDistanceTrigger());

    private MinecartDistanceTrigger() { }

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    /**
     * Each listening instance compares the same current stat against its own min, so one call can
     * complete several thresholds at once.
     */
    public void fire(ServerPlayer player) {
        this.trigger(player, instance -> instance.matches(player));
    }

    public static void register(){}

    public record Instance(Optional<ContextAwarePredicate> player, int min) implements SimpleInstance {
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ContextAwarePredicate.CODEC.optionalFieldOf("player").forGetter(Instance::player),
                Codec.INT.optionalFieldOf("min", 0).forGetter(Instance::min)
        ).apply(instance, Instance::new));

        public boolean matches(ServerPlayer player) {
            // The stat is counted in centimetres, so a min of 100000 needs 1 km of minecart
            // travel; an absent min defaults to 0.
            return player.getStats().getValue(Stats.CUSTOM.get(Stats.MINECART_ONE_CM)) >= min;
        }
    }
}
