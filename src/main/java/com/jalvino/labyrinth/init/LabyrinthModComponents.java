/*
 * Defines four item data component types and registers each in the built-in data component
 * registry while the class initializes. Each type pairs a persistent codec, used when item stacks
 * are saved, with a stream codec, used when stacks are sent to clients, so the value survives both
 * saving and syncing. Because registration happens in static field initializers, register() must
 * run during mod setup, before registries are frozen.
 */
package com.jalvino.labyrinth.init;

import com.mojang.serialization.Codec;
import com.jalvino.labyrinth.item.BladeCoating;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public final class LabyrinthModComponents {
    /**
     * Boolean flag on a stack, saved and synced as a plain boolean.
     */
    public static final DataComponentType<Boolean> ASTRAL_REPAIRING = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("labyrinth", "astral_repairing"),
            DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL)
                    .build()
    );

    /**
     * Saved with Codec.INT but sent as a VarInt, which takes fewer bytes for small non-negative
     * values and five bytes for any negative one.
     */
    public static final DataComponentType<Integer> ENCHANTMENT_VALUE_CAP = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("labyrinth", "enchantment_value_cap"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build()
    );

    /** Enchantment ids in the order they were applied. */
    public static final DataComponentType<List<Identifier>> ENCHANT_ORDER = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("labyrinth", "enchant_order"),
            DataComponentType.<List<Identifier>>builder()
                    .persistent(Identifier.CODEC.listOf())
                    .networkSynchronized(Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()))
                    .build()
    );

    /** An applied blade coating. */
    public static final DataComponentType<BladeCoating> BLADE_COATING = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath("labyrinth", "blade_coating"),
            DataComponentType.<BladeCoating>builder()
                    .persistent(BladeCoating.CODEC)
                    .networkSynchronized(BladeCoating.STREAM_CODEC)
                    .build()
    );

    /** Touches the static initializers above to guarantee all components register. */
    public static void register() {}

    /**
     * Only static constants live here, so instances are blocked.
     */
    private LabyrinthModComponents() {}
}
