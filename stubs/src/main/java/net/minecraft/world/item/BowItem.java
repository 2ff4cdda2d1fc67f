// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    // Plain charge curve: full power after 20 ticks of drawing.
    public static float getPowerForTime(int useTicks) {
        return Math.min(1.0F, Math.max(0, useTicks) / 20.0F);
    }
}
