/*
 * Server-side networking for the potion cauldron, tracking the running server between
 * serverStarting and serverStopping. serverStarting also loads the config into
 * PotionCauldron.CONFIG_MANAGER. The two config senders push that config as a ClientConfigPayload,
 * and sendParticlesToNearbyClients filters players by distance.
 */
package com.jalvino.labyrinth.cauldron.networking;

import com.jalvino.labyrinth.cauldron.PotionCauldron;
import com.jalvino.labyrinth.cauldron.config.ServerConfig;
import com.jalvino.labyrinth.cauldron.networking.payloads.ClientConfigPayload;
import com.jalvino.labyrinth.cauldron.networking.payloads.ParticlePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class ServerNetworking {
    // The running server, for broadcasts; null while none runs.
    private static MinecraftServer server;

    public static void serverStarting(MinecraftServer startingServer) {
        server = startingServer;
        // Read from disk on each server start, so edits to the file take effect at the next start.
        PotionCauldron.CONFIG_MANAGER.setServerConfig(ServerConfig.load());
    }

    public static void serverStopping() {
        server = null;
    }

    public static void sendConfigToClient(ServerPlayer player) {
        ServerPlayNetworking.send(player, new ClientConfigPayload(PotionCauldron.CONFIG_MANAGER.getServerConfig()));
    }

    public static void sendConfigToAllClients() {
        // With no server running there are no players to reach, so this does nothing.
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendConfigToClient(player);
        }
    }

    /** Sends the particles to every player within 32 blocks of the cauldron. */
    public static void sendParticlesToNearbyClients(ServerLevel level, ParticlePayload payload) {
        BlockPos pos = payload.getBlockPos();
        for (ServerPlayer player : level.players()) {
            // Squared distance from the block's centre, where 1024 is 32 squared: a player 31
            // blocks away gets the payload and one 33 blocks away does not.
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 1024.0) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }
}
