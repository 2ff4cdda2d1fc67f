// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

// The effects the mod names, registered (with keys) in a mob_effect registry of their own.
public class MobEffects {
    public static final Registry<MobEffect> REGISTRY = new Registry<>(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("mob_effect")));
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final Holder<MobEffect> RESISTANCE = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final Holder<MobEffect> STRENGTH = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        effect.descriptionId = "effect.minecraft." + name;
        return REGISTRY.register(Identifier.withDefaultNamespace(name), effect);
    }
}
