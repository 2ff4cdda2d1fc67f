package com.jalvino.labyrinth.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.DamageResistant;

/**
 * Base class for ender-themed tools and weapons. Subclasses automatically
 * get a {@link DamageResistant} component that references the custom
 * ender-immune damage-type tag.
 */
public abstract class EnderToolItem extends Item {

    private static final TagKey<DamageType> IMMUNE_DAMAGE_TYPES = TagKey.create(
        Registries.DAMAGE_TYPE,
        Identifier.fromNamespaceAndPath("labyrinth", "ender_tool_immune")
    );

    protected EnderToolItem(Item.Properties properties) {
        // The component has to be on the properties before Item is built, so applyImmune wraps
        // them ahead of super.
        super(applyImmune(properties));
    }

    /**
     * Adds the ender-tool damage-immune {@link DamageResistant} component
     * to {@code properties}. The tag is resolved lazily through
     * {@link Item.Properties#delayedComponent}.
     */
    public static Item.Properties applyImmune(Item.Properties properties) {
        // getOrThrow fails if the labyrinth:ender_tool_immune damage-type tag cannot be resolved
        // when the delayed component is built.
        return properties.delayedComponent(
            DataComponents.DAMAGE_RESISTANT,
            ctx -> new DamageResistant(ctx.getOrThrow(IMMUNE_DAMAGE_TYPES))
        );
    }
}
