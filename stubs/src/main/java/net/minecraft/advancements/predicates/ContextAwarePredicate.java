// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.advancements.predicates;

import com.mojang.serialization.Codec;

// Keeps the predicate's data as read; conditions are not evaluated here.
public record ContextAwarePredicate(Object data) {
    public static final Codec<ContextAwarePredicate> CODEC = Codec.of(ContextAwarePredicate::data, ContextAwarePredicate::new);
}
