// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gamerules.GameRules;

// A server-side level of a MinecraftServer (which creates one per dimension); players are its ServerPlayer entities.
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server.registryAccess(), dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    // A player may change blocks only inside the world border (no spawn protection here).
    public boolean mayInteract(Entity entity, BlockPos pos) {
        return !(entity instanceof Player) || worldBorder.isWithinBounds(pos);
    }

    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    public Entity getEntity(UUID uuid) {
        return getAllEntities().stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public boolean addFreshEntityWithPassengers(Entity entity) {
        return addFreshEntity(entity);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    // Recorded in particles; returns the count asked for.
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        particles.add(new ShownParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
        return count;
    }
}
