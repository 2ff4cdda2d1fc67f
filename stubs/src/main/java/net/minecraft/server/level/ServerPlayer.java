// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.LevelData;

// A player on a server level; overlay messages sent to it are appended to overlayMessages.
// Level.addFreshEntity(player) puts it in the level's players() and the server's player list.
public class ServerPlayer extends Player {
    public final List<Component> overlayMessages = new ArrayList<>();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private RespawnConfig respawnConfig;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public boolean setGameMode(GameType gameMode) {
        this.gameMode.gameModeForPlayer = gameMode;
        return true;
    }

    public MinecraftServer getServer() {
        return level().getServer();
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    // Null when the player has no respawn point set.
    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    public void setRespawnConfig(RespawnConfig respawnConfig) {
        this.respawnConfig = respawnConfig;
    }

    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {
    }

    // The crit animation is client rendering: nothing here.
    public void crit(Entity entity) {
    }
}
