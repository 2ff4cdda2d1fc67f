/*
 * Defines an advancement criterion that code elsewhere fires with a player and the damage source
 * that killed them. Each criterion instance passes only when its optional damage type, if set in
 * the advancement JSON, matches that source. The trigger is created and added to the trigger
 * registry when the class initializes, so calling the empty register method during mod setup is
 * what puts it there.
 */
package com.jalvino.labyrinth.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class DeathByDamageTrigger extends SimpleCriterionTrigger<DeathByDamageTrigger.Instance> {
    public static final DeathByDamageTrigger DEATH_BY_DAMAGE = Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.fromNamespaceAndPath("labyrinth", "death_by_damage"), new DeathByDamageTrigger());

    private DeathByDamageTrigger() { }

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    /**
     * The inherited trigger checks each listening instance's player predicate along with this
     * source test, and awards the criterion only where both pass.
     */
    public void fire(ServerPlayer player, DamageSource damageSource) {
        this.trigger(player, instance -> instance.matches(damageSource));
    }

    public static void register(){}

    public record Instance(Optional<ContextAwarePredicate> player, Optional<ResourceKey<DamageType>> type) implements SimpleInstance {
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ContextAwarePredicate.CODEC.optionalFieldOf("player").forGetter(Instance::player),
                ResourceKey.codec(Registries.DAMAGE_TYPE).optionalFieldOf("type").forGetter(Instance::type)
        ).apply(instance, Instance::new));

        public boolean matches(DamageSource damageSource) {
            // With no type field, a death from any damage counts; with type set, only sources of
            // that damage type match.
            return type.isEmpty() || damageSource.is(type.get());
        }
    }
}
