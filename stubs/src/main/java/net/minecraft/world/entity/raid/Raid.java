// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;

public class Raid {
    private int groupsSpawned;
    private final Map<Integer, Raider> leaders = new HashMap<>();

    public int getGroupsSpawned() {
        return groupsSpawned;
    }

    // A wave's raiders are not spawned here; the wave only counts.
    private void spawnGroup(ServerLevel level, BlockPos pos) {
        groupsSpawned++;
    }

    public Raider getLeader(int wave) {
        return leaders.get(wave);
    }

    public void setLeader(int wave, Raider leader) {
        leaders.put(wave, leader);
    }

    // A raider joins this raid in a wave. Given a pos, the game also places and spawns it; the mod gives none, and that
    // part is left out here.
    public void joinRaid(ServerLevel level, int wave, Raider raider, BlockPos pos, boolean isRecruited) {
        raider.currentRaid = this;
        raider.wave = wave;
    }

    // No banner item exists here: a plain empty stack.
    public static ItemStack getOminousBannerInstance(HolderLookup<BannerPattern> patterns) {
        return ItemStack.EMPTY;
    }

    // Raider kinds with their spawn counts per wave (the mod edits RAVAGER's through reflection).
    enum RaiderType {
        RAVAGER(new int[]{0, 0, 0, 1, 0, 1, 0, 2});

        private final int[] spawnsPerWaveBeforeBonus;

        RaiderType(int[] spawnsPerWaveBeforeBonus) {
            this.spawnsPerWaveBeforeBonus = spawnsPerWaveBeforeBonus;
        }
    }
}
