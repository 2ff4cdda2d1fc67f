/*
 * Client-side handlers for cauldron networking. They keep the server's config in the shared config
 * manager and turn particle payloads into local particle effects. Each config payload replaces the
 * stored client config, and a disconnect clears it to null.
 */
package com.jalvino.labyrinth.cauldron.networking;

import com.jalvino.labyrinth.cauldron.PotionCauldron;
import com.jalvino.labyrinth.cauldron.networking.payloads.ClientConfigPayload;
import com.jalvino.labyrinth.cauldron.networking.payloads.ParticlePayload;
import com.jalvino.labyrinth.cauldron.util.ParticleUtils;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;

public class ClientNetworking {
    // to be called when the client disconnects from the server
    public static void clientDisconnected() {
        PotionCauldron.CONFIG_MANAGER.setClientConfig(null);
    }

    public static void receiveConfigFromServer(ClientConfigPayload config) {
        PotionCauldron.CONFIG_MANAGER.setClientConfig(config);
    }

    public static void receiveParticlesFromServer(ParticlePayload particleInfo) {
        ClientLevel level = Minecraft.getInstance().level;

        // A payload whose particle type did not resolve is dropped with no effect.
        Optional<ParticleType<?>> particleTypeHolder = particleInfo.getParticleType();

        if (particleTypeHolder.isEmpty()) {
            return;
        }

        ParticleType<?> particleType = particleTypeHolder.get();

        // Only two types are drawn. Entity-effect becomes potion particles in the payload's
        // colour, single or multiple, and poof becomes evaporation particles. Every other type is
        // ignored.
        if (particleType == ParticleTypes.ENTITY_EFFECT) {
            ParticleUtils.generatePotionParticles(level, particleInfo.getBlockPos(), particleInfo.getColor(), particleInfo.shouldGenerateMultiple());
        } else if (particleType == ParticleTypes.POOF) {
            ParticleUtils.generateEvaporationParticles(level, particleInfo.getBlockPos());
        }
    }
}
