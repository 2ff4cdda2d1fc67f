// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;

public interface Bucketable {
    void loadFromBucketTag(CompoundTag tag);

    void setFromBucket(boolean fromBucket);
}
