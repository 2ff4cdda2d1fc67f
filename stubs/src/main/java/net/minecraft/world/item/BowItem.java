// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    // Plain charge curve: full power after 20 ticks of drawing.
    public static float getPowerForTime(int useTicks) {
        return Math.min(1.0F, Math.max(0, useTicks) / 20.0F);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return 72000;
    }

    // Released with enough draw: the shot counts as made (no arrow entity here).
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        return getPowerForTime(getUseDuration(stack, user) - remainingUseTicks) >= 0.1F;
    }
}
