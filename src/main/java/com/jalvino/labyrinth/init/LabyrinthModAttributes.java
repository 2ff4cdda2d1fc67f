package com.jalvino.labyrinth.init;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/** Custom attributes. */
public final class LabyrinthModAttributes {

    /** Default crit rate is 0%. Negative values are allowed down to -1. */
    public static final double CRIT_RATE_DEFAULT = 0.0D;
    /** Default crit damage multiplier. */
    public static final double CRIT_DAMAGE_DEFAULT = 1.35D;

    /** Chance to crit, clamped to [-1, 1]. Client-syncable. */
    public static final Holder<Attribute> CRIT_RATE = Registry.registerForHolder(
            BuiltInRegistries.ATTRIBUTE,
            Identifier.fromNamespaceAndPath("labyrinth", "crit_rate"),
            new RangedAttribute("attribute.name.labyrinth.crit_rate", CRIT_RATE_DEFAULT, -1.0D, 1.0D).setSyncable(true)
    );

    /** Multiplier applied to damage on a crit, clamped to [0, 10]. Client-syncable. */
    public static final Holder<Attribute> CRIT_DAMAGE = Registry.registerForHolder(
            BuiltInRegistries.ATTRIBUTE,
            Identifier.fromNamespaceAndPath("labyrinth", "crit_damage"),
            new RangedAttribute("attribute.name.labyrinth.crit_damage", CRIT_DAMAGE_DEFAULT, 0.0D, 10.0D).setSyncable(true)
    );

    /** Touches the static initializers above to guarantee both attributes register. */
    public static void register() {}

    /**
     * No instances: both holders register when this class initializes, so register() must be
     * called during mod setup, while the built-in registries still accept entries. Each default
     * must stay inside its own range (1.35 lies in [0, 10]), since RangedAttribute rejects one
     * outside [min, max].
     */
    private LabyrinthModAttributes() {}
}
