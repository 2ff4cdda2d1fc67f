// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>("custom");
    public static final Identifier MINECART_ONE_CM = Identifier.withDefaultNamespace("minecart_one_cm");
}
