// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

// A client-side Level: the same plain block/entity store, with isClientSide() true.
public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess, ResourceKey<Level> dimension) {
        super(registryAccess, dimension, true);
    }
}
