/*
 * Wires the potion cauldron feature into Fabric's startup on both sides. The common initializer
 * sets up the cauldron, declares the two server-to-client payload types, adds commands, and ties
 * server networking to server start, server stop and player join. The client initializer attaches
 * the block entity renderer and routes each received payload and each disconnect to client
 * networking. Config therefore flows from the server to the client on every join, and the client
 * is told when that connection ends.
 */
package com.jalvino.labyrinth.cauldron;

import com.jalvino.labyrinth.cauldron.block.PotionCauldronBlockEntityRenderer;
import com.jalvino.labyrinth.cauldron.commands.CommandHandlers;
import com.jalvino.labyrinth.cauldron.networking.ClientNetworking;
import com.jalvino.labyrinth.cauldron.networking.ServerNetworking;
import com.jalvino.labyrinth.cauldron.networking.payloads.ClientConfigPayload;
import com.jalvino.labyrinth.cauldron.networking.payloads.ParticlePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

public class PotionCauldronInit implements ModInitializer, ClientModInitializer {

    @Override
    public void onInitialize() {
        PotionCauldron.bootstrap();
        // Payload types must be registered before any payload is sent or received, which is why
        // this comes before the join hook and the client receivers.
        PayloadTypeRegistry.clientboundPlay().register(ClientConfigPayload.TYPE, ClientConfigPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ParticlePayload.TYPE, ParticlePayload.CODEC);
        CommandRegistrationCallback.EVENT.register(CommandHandlers::register);
        ServerLifecycleEvents.SERVER_STARTING.register(ServerNetworking::serverStarting);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> ServerNetworking.serverStopping());
        // Each joining player is sent the config right away, so a client gets it at the start of
        // every connection.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ServerNetworking.sendConfigToClient(handler.player));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public void onInitializeClient() {
        BlockEntityRenderers.register(PotionCauldron.BLOCK_ENTITY, PotionCauldronBlockEntityRenderer::new);
        ClientPlayNetworking.registerGlobalReceiver(ClientConfigPayload.TYPE, (payload, ctx) ->
                ClientNetworking.receiveConfigFromServer(payload));
        ClientPlayNetworking.registerGlobalReceiver(ParticlePayload.TYPE, (payload, ctx) ->
                ClientNetworking.receiveParticlesFromServer(payload));
        // Registered under the config channel id as its event phase.
        ClientPlayConnectionEvents.DISCONNECT.register(PotionCauldron.CONFIG_CHANNEL, (handler, client) -> ClientNetworking.clientDisconnected());
    }
}
