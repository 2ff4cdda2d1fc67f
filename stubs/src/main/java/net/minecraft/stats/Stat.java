// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
