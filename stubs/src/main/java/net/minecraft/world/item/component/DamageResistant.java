// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.component;

import net.minecraft.core.HolderSet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public record DamageResistant(HolderSet<DamageType> types) {
    // A tag is matched by its key, so a source from any registry access holding the tag counts.
    public boolean isResistantTo(DamageSource source) {
        return types instanceof HolderSet.Named<DamageType> named ? source.is(named.key()) : types.contains(source.typeHolder());
    }
}
