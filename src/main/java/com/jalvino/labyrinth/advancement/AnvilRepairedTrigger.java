/*
 * Defines an advancement criterion trigger, registered as labyrinth:anvil_repaired among the
 * trigger types, whose instances hold only the optional player predicate. Calling fire for a
 * server player triggers each listening criterion of that player whose player predicate matches,
 * and calling register early makes sure the static field exists before any advancement needs it.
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

public class AnvilRepairedTrigger extends SimpleCriterionTrigger<AnvilRepairedTrigger.Instance> {
    /**
     * Registered when the class loads; register() below exists only to force that load.
     */
    public static final AnvilRepairedTrigger ANVIL_REPAIRED = Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.fromNamespaceAndPath("labyrinth", "anvil_repaired"), new AnvilRepairedTrigger());

    /**
     * Private, so ANVIL_REPAIRED is the one instance.
     */
    private AnvilRepairedTrigger() { }

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    public void fire(ServerPlayer player) {
        // AnvilRepairAdvancementMixin has already decided it was a repair, so every instance passes.
        this.trigger(player, instance -> true);
    }

    public static void register(){}

    public record Instance(Optional<ContextAwarePredicate> player) implements SimpleInstance {
        /**
         * The "player" field is optional: a criterion without it gets an empty Optional and
         * matches any player.
         */
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ContextAwarePredicate.CODEC.optionalFieldOf("player").forGetter(Instance::player)
        ).apply(instance, Instance::new));
    }
}
