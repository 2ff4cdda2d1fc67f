// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

// A server player's game mode, survival at first.
public class ServerPlayerGameMode {
    GameType gameModeForPlayer = GameType.SURVIVAL;

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }
}
