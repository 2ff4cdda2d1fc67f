// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// A mob that takes part in raids: the raid and the wave it joined.
public abstract class Raider extends Monster {
    Raid currentRaid;
    int wave;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    public Raid getCurrentRaid() {
        return currentRaid;
    }

    public int getWave() {
        return wave;
    }
}
