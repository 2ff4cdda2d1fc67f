/*
 * Handles "labyrinth config reload" by loading the server config, storing it in the shared config
 * manager and sending it to all clients. On an integrated server only the sender whose UUID
 * matches the local client player may run it. A sender with no entity, or no local player, gets 0
 * with no message, and any other player gets a failure message.
 */
package com.jalvino.labyrinth.cauldron.commands;

import com.mojang.brigadier.context.CommandContext;
import com.jalvino.labyrinth.cauldron.PotionCauldron;
import com.jalvino.labyrinth.cauldron.config.ServerConfig;
import com.jalvino.labyrinth.cauldron.networking.ServerNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class ReloadConfigCommand {
    public static int handle(CommandContext<CommandSourceStack> context) {
        boolean shouldExecute = true;

        MinecraftServer server = context.getSource().getServer();

        if (!server.isDedicatedServer()) {
            LocalPlayer clientPlayer = Minecraft.getInstance().player;
            Entity sender = context.getSource().getEntity();

            if (clientPlayer == null || sender == null) {
                return 0;
            }

            shouldExecute = clientPlayer.getUUID().equals(sender.getUUID());
        }
        
        if (!shouldExecute) {
            context.getSource().sendFailure(Component.literal("Only the host can run this command!"));
            return 0;
        }

        PotionCauldron.CONFIG_MANAGER.setServerConfig(ServerConfig.load());
        ServerNetworking.sendConfigToAllClients();

        context.getSource().sendSystemMessage(Component.literal("Reloading potion cauldron config..."));

        // Brigadier reads the returned int as the result: 1 on success, 0 on every refusal above.
        return 1;
    }
}
