package com.jalvino.labyrinth.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.DamageResistant;

/**
 * Damage-resistant tags controlling which damage types an item ignores.
 */
public final class DamageImmunity {

    /**
     * These are tag keys only; the damage types they hold are defined by data.
     */
    public static final TagKey<DamageType> WITHER_TOOL_IMMUNE =
            TagKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("labyrinth", "wither_tool_immune"));
    public static final TagKey<DamageType> TOY_FRYPAN_IMMUNE =
            TagKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("labyrinth", "toy_frypan_immune"));

    private DamageImmunity() {
    }

    /** Makes the item resistant to the damage types in {@link #WITHER_TOOL_IMMUNE}. */
    public static Item.Properties witherImmune(Item.Properties properties) {
        // Delayed so the tag resolves once registries exist; the tag must be defined in data.
        return properties.delayedComponent(DataComponents.DAMAGE_RESISTANT,
                ctx -> new DamageResistant(ctx.getOrThrow(WITHER_TOOL_IMMUNE)));
    }

    /** Makes the item resistant to the damage types in {@link #TOY_FRYPAN_IMMUNE}. */
    public static Item.Properties toyImmune(Item.Properties properties) {
        // Writes the same component as witherImmune, so applying both leaves only one resistance
        // tag.
        return properties.delayedComponent(DataComponents.DAMAGE_RESISTANT,
                ctx -> new DamageResistant(ctx.getOrThrow(TOY_FRYPAN_IMMUNE)));
    }
}
