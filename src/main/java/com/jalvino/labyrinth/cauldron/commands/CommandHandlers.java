/*
 * Registers the "labyrinth config reload" command with the Brigadier dispatcher and sends it to
 * ReloadConfigCommand.handle. The build context is unused, and the command selection only decides
 * whether a permission check is attached.
 */
package com.jalvino.labyrinth.cauldron.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;

public class CommandHandlers {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext ignoredCommandBuildContext, Commands.CommandSelection environment) {
        LiteralArgumentBuilder<CommandSourceStack> reloadConfigCommand = Commands.literal("labyrinth")
            .then(Commands.literal("config")
                .then(Commands.literal("reload").executes(ReloadConfigCommand::handle))
            );

        // Only on a dedicated server is owner-level permission required. On an integrated server
        // the handler instead limits the command to the host.
        if (environment == Commands.CommandSelection.DEDICATED) {
            reloadConfigCommand.requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_OWNER));
        }

        dispatcher.register(reloadConfigCommand);
	}
}
