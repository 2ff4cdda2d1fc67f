/*
 * Declares a family of advancement criteria that carry no condition of their own, with one trigger
 * object for each named id under the labyrinth namespace. Each static field registers its trigger
 * while the class initializes, so calling the empty register method once at startup puts all
 * eleven in the trigger registry. Game code fires a chosen trigger for a player, and any
 * advancement criterion bound to that id completes when its optional player predicate holds.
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

public class LabyrinthPlayerTrigger extends SimpleCriterionTrigger<LabyrinthPlayerTrigger.Instance> {
    public static final LabyrinthPlayerTrigger OWN_ARROW_HIT = register("own_arrow_hit");
    public static final LabyrinthPlayerTrigger PIG_FLY = register("pig_fly");
    public static final LabyrinthPlayerTrigger SHULKER_ONE_SHOT = register("shulker_one_shot");
    public static final LabyrinthPlayerTrigger POLARIS = register("polaris");
    public static final LabyrinthPlayerTrigger ANCHORED_FATE = register("anchored_fate");
    public static final LabyrinthPlayerTrigger DIAMONDS_CHEST = register("diamonds_chest");
    public static final LabyrinthPlayerTrigger SAMSARA = register("samsara");
    public static final LabyrinthPlayerTrigger KAITOU = register("kaitou");
    public static final LabyrinthPlayerTrigger TRAVEL_A_THOUSAND_MILES = register("travel_a_thousand_miles");
    public static final LabyrinthPlayerTrigger OVERLORD_OF_A_NEW_WORLD = register("overlord_of_a_new_world");
    public static final LabyrinthPlayerTrigger MASTER_OF_MASTERS = register("master_of_masters");

    /**
     * Builds the id labyrinth:<path>, so "polaris" becomes labyrinth:polaris, and returns the
     * registered instance, so each field holds the same object the registry knows.
     */
    private static LabyrinthPlayerTrigger register(String path) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.fromNamespaceAndPath("labyrinth", path), new LabyrinthPlayerTrigger());
    }

    private LabyrinthPlayerTrigger() { }

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    public void fire(ServerPlayer player) {
        // The extra test always passes, so only the player predicate decides.
        this.trigger(player, instance -> true);
    }

    public static void register(){}

    public record Instance(Optional<ContextAwarePredicate> player) implements SimpleInstance {
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ContextAwarePredicate.CODEC.optionalFieldOf("player").forGetter(Instance::player)
        ).apply(instance, Instance::new));
    }
}
