// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.animal.rabbit;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Rabbit extends Mob {
    private Variant variant = Variant.BROWN;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public Variant getVariant() {
        return variant;
    }

    private void setVariant(Variant variant) {
        this.variant = variant;
    }

    public enum Variant {
        BROWN,
        EVIL
    }

    /**
     * There are only two variants, fixed at BROWN, where the game picks a variant when the rabbit
     * spawns.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
            SpawnGroupData groupData) {
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }
}
