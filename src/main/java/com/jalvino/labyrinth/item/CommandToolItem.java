package com.jalvino.labyrinth.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.DamageResistant;

/**
 * Base class for the Command tools: unbreakable, epic rarity, and resistant to the damage types
 * in the {@code labyrinth:command_tool_immune} tag.
 */
public abstract class CommandToolItem extends Item {

    /**
     * Data must define this tag, or resolving it fails when the component is built.
     */
    private static final TagKey<DamageType> IMMUNE_DAMAGE_TYPES =
            TagKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("labyrinth", "command_tool_immune"));

    protected CommandToolItem(Item.Properties properties) {
        // Unbreakable stops durability loss. The delayed component waits for registries so the tag
        // can resolve.
        super(properties
                .component(DataComponents.UNBREAKABLE, Unit.INSTANCE)
                .delayedComponent(DataComponents.DAMAGE_RESISTANT,
                        ctx -> new DamageResistant(ctx.getOrThrow(IMMUNE_DAMAGE_TYPES)))
                .rarity(Rarity.EPIC));
    }

    /** Removes the max-damage component set by the {@code Item.Properties} tool helpers. */
    public static Item.Properties noDurabilityDisplay(Item.Properties properties) {
        // A null value removes the component, so call this after the tool helper, not before.
        return properties.component(DataComponents.MAX_DAMAGE, null);
    }
}
