// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    /**
     * The anonymous particle types here carry no codecs, whereas Minecraft's ParticleType must
     * supply a codec and a stream codec for its options.
     */
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<BlockParticleOption>(false) { });
    public static final SimpleParticleType CRIT = register("crit", new SimpleParticleType(false));
    public static final ParticleType<PowerParticleOption> DRAGON_BREATH = register("dragon_breath", new ParticleType<PowerParticleOption>(false) { });
    public static final ParticleType<BlockParticleOption> DUST_PILLAR = register("dust_pillar", new ParticleType<BlockParticleOption>(false) { });
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark", new SimpleParticleType(false));
    public static final SimpleParticleType ENCHANT = register("enchant", new SimpleParticleType(false));
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = register("entity_effect", new ParticleType<ColorParticleOption>(false) { });
    public static final SimpleParticleType FALLING_OBSIDIAN_TEAR = register("falling_obsidian_tear", new SimpleParticleType(false));
    public static final SimpleParticleType GLOW = register("glow", new SimpleParticleType(false));
    public static final ParticleType<SpellParticleOption> INSTANT_EFFECT = register("instant_effect", new ParticleType<SpellParticleOption>(false) { });
    public static final SimpleParticleType OMINOUS_SPAWNING = register("ominous_spawning", new SimpleParticleType(false));
    public static final SimpleParticleType RESET_MOB_GROWTH = register("reset_mob_growth", new SimpleParticleType(false));
    public static final SimpleParticleType POOF = register("poof", new SimpleParticleType(false));
    public static final ParticleType<SculkChargeParticleOptions> SCULK_CHARGE = register("sculk_charge", new ParticleType<SculkChargeParticleOptions>(false) { });
    public static final SimpleParticleType SMALL_GUST = register("small_gust", new SimpleParticleType(false));
    public static final SimpleParticleType SOUL = register("soul", new SimpleParticleType(false));
    public static final SimpleParticleType SPORE_BLOSSOM_AIR = register("spore_blossom_air", new SimpleParticleType(false));
    public static final SimpleParticleType TRIAL_SPAWNER_DETECTED_PLAYER = register("trial_spawner_detected_player", new SimpleParticleType(false));
    public static final SimpleParticleType WAX_OFF = register("wax_off", new SimpleParticleType(false));
    public static final SimpleParticleType WAX_ON = register("wax_on", new SimpleParticleType(false));
    public static final SimpleParticleType WHITE_ASH = register("white_ash", new SimpleParticleType(false));
    public static final SimpleParticleType WHITE_SMOKE = register("white_smoke", new SimpleParticleType(false));

    private ParticleTypes() {
    }

    public static void bootstrap() {
    }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
