package com.jalvino.labyrinth.util;

import com.jalvino.labyrinth.init.LabyrinthModAttributes;
import com.jalvino.labyrinth.init.LabyrinthModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/**
 * Crit rolls and crit sounds shared by melee and projectile attacks.
 */
public final class CritHelper {
    private CritHelper() {}

    /** Outcome of a crit roll: enough to apply and to report to the client. */
    public record Result(boolean triggered, float multiplier) {
        /**
         * Multiplier 1.0 lets callers multiply by the result without checking triggered.
         */
        public static final Result NONE = new Result(false, 1.0F);
    }

    /**
     * Rolls against the attacker's crit rate. A rate of zero or less never
     * crits, a rate of 1 or more always crits without drawing; the multiplier
     * is the attacker's crit damage.
     */
    public static Result roll(LivingEntity attacker) {
        AttributeMap attributes = attacker.getAttributes();
        // An entity missing either attribute never crits.
        if (!attributes.hasAttribute(LabyrinthModAttributes.CRIT_RATE)
                || !attributes.hasAttribute(LabyrinthModAttributes.CRIT_DAMAGE)) {
            return Result.NONE;
        }
        double rate = attributes.getValue(LabyrinthModAttributes.CRIT_RATE);
        if (rate <= 0.0) return Result.NONE;
        // nextDouble is in [0, 1). For example, a rate of 0.25 crits on about a quarter of rolls.
        if (rate < 1.0 && attacker.getRandom().nextDouble() >= rate) return Result.NONE;
        // The crit damage value is returned as it is, not added to 1.
        return new Result(true, (float) attributes.getValue(LabyrinthModAttributes.CRIT_DAMAGE));
    }

    /** Plays the melee crit sound at the attacker. */
    public static void playMeleeSound(LivingEntity attacker) {
        // With no excluded player, the attacker also hears the sound.
        attacker.level().playSound(null, attacker.getX(), attacker.getY(), attacker.getZ(),
                LabyrinthModSounds.CRIT_MELEE, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** Plays the ranged crit sound at the target rather than the shooter. */
    public static void playProjectileSound(ServerLevel level, Entity target) {
        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                LabyrinthModSounds.CRIT_PROJECTILE, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
