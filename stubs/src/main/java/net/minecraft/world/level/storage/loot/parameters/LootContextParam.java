// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
