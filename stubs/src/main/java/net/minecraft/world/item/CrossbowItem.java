// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }

    public static int getChargeDuration(ItemStack stack, LivingEntity user) {
        return 25;
    }

    // Released: one projectile of the player's ammo is used for the load (charge time and the loaded stack
    // are not modelled); false when there is none.
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        ItemStack ammo = user instanceof Player player ? player.getProjectile(stack) : ItemStack.EMPTY;
        return !ammo.isEmpty() && !useAmmo(stack, ammo, user, false).isEmpty();
    }
}
