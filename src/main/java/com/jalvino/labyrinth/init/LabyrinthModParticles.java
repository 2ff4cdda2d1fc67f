/*
 * Registers one simple particle type under the labyrinth namespace when load() is called.
 */
package com.jalvino.labyrinth.init;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class LabyrinthModParticles {
    /**
     * Stays null until load() runs, so any code reading it must run after that call.
     */
    public static SimpleParticleType DAMAGE_INDICATOR_FIERY;

    public static void load() {

        DAMAGE_INDICATOR_FIERY = Registry.register(
                BuiltInRegistries.PARTICLE_TYPE,
                Identifier.fromNamespaceAndPath("labyrinth", "damage_indicator_fiery"),
                FabricParticleTypes.simple(true)  // true = always spawn
        );

    }
}
