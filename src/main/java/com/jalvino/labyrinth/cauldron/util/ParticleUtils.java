/*
 * Spawns potion cauldron particles on the client level at random points above the block: tinted
 * effect particles for a potion, and puffs for evaporation.
 */
package com.jalvino.labyrinth.cauldron.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Client-side particles over a potion cauldron's surface.
 */
public class ParticleUtils {
    public static void generatePotionParticles(Level level, BlockPos pos, int color, boolean generateMultiple) {
        RandomSource random = level.getRandom();
        // The alpha is forced to opaque: a color without alpha would draw invisible particles.
        ColorParticleOption particle = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, color | 0xFF000000);
        // A burst is 10 particles; otherwise one is spawned.
        int count = generateMultiple ? 10 : 1;
        for (int i = 0; i < count; i++) {
            // x and z fall within the middle 0.6 of the block, from 0.2 to 0.8, y sits at the
            // block's top, and no initial velocity is given.
            level.addParticle(particle, pos.getX() + 0.2 + random.nextDouble() * 0.6, pos.getY() + 1.0,
                    pos.getZ() + 0.2 + random.nextDouble() * 0.6, 0.0, 0.0, 0.0);
        }
    }

    public static void generateEvaporationParticles(Level level, BlockPos pos) {
        RandomSource random = level.getRandom();
        // Eight puffs over the same area, each given an upward speed of 0.05.
        for (int i = 0; i < 8; i++) {
            level.addParticle(ParticleTypes.POOF, pos.getX() + 0.2 + random.nextDouble() * 0.6, pos.getY() + 1.0,
                    pos.getZ() + 0.2 + random.nextDouble() * 0.6, 0.0, 0.05, 0.0);
        }
    }
}
