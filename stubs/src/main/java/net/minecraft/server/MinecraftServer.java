// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

// A server with one ServerLevel per dimension (overworld, nether, end), its registries, loot tables and advancements.
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final boolean dedicated;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();

    // A dedicated server with fresh registries.
    public MinecraftServer() {
        this(new RegistryAccess(), true);
    }

    public MinecraftServer(RegistryAccess registryAccess, boolean dedicated) {
        this.registryAccess = registryAccess;
        this.dedicated = dedicated;
        net.minecraft.server.packs.DataPackLoader.loadAdvancements(advancements);
        // Only these three dimensions get a level here; Minecraft creates one level per level stem
        // in its registry, so data-pack dimensions would also appear there.
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }
}
