// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Bucketable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

// A fish that a bucket carries: it keeps whether it came from one (its bucket data is not modelled).
public class Cod extends Mob implements Bucketable {
    private boolean fromBucket;

    public Cod(EntityType<? extends Cod> type, Level level) {
        super(type, level);
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag) {
    }

    public boolean fromBucket() {
        return fromBucket;
    }

    @Override
    public void setFromBucket(boolean fromBucket) {
        this.fromBucket = fromBucket;
    }
}
