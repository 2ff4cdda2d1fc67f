// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }

    // One projectile for a shot: taken from the ammo stack, or copied when infinite.
    protected static ItemStack useAmmo(ItemStack weapon, ItemStack projectile, LivingEntity holder, boolean forceInfinite) {
        return forceInfinite || holder.hasInfiniteMaterials() ? projectile.copyWithCount(1) : projectile.split(1);
    }
}
