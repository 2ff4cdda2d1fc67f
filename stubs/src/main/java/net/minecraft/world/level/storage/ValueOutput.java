// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

// Where a block entity writes the values it saves: entries of a CompoundTag, each encoded by its codec.
public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public <T> void storeNullable(String key, Codec<T> codec, T value) {
        if (value != null) {
            tag.put(key, codec.encode(value));
        }
    }
}
