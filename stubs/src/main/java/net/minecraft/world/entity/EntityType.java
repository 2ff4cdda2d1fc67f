// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A kind of entity: its name, size and the factory that builds one.
public class EntityType<T extends Entity> {
    private final String name;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(String name, EntityFactory<T> factory, float width, float height) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public static <T extends Entity> Consumer<T> createDefaultStackConfig(ServerLevel level, ItemStack stack, LivingEntity owner) {
        return entity -> { };
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    // Builds the entity at the centre of pos's bottom face, then applies config.
    public T create(ServerLevel level, Consumer<T> config, BlockPos pos, EntitySpawnReason reason, boolean alignToPos,
            boolean offsetY) {
        T entity = create(level, reason);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        config.accept(entity);
        return entity;
    }

    public Holder<EntityType<?>> builtInRegistryHolder() {
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this);
    }

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
