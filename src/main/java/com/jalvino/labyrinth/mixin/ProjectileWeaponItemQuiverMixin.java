package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.QuiverAmmoCarrier;
import com.jalvino.labyrinth.item.QuiverItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Consumes arrows from a carried {@link QuiverItem} when a projectile weapon
 * fires ammo that {@link PlayerQuiverMixin} supplied from the quiver.
 *
 * <p>Intercepts {@code ProjectileWeaponItem#useAmmo}: when the player's
 * {@link QuiverAmmoCarrier} flag is set, the flag is cleared and, for arrows,
 * the ammo use is computed with enchantments applied. The used arrows are split
 * off the projectile and removed from the quiver; with no ammo use, an intangible
 * one-arrow copy is returned without touching the quiver.
 */
@Mixin(ProjectileWeaponItem.class)
public abstract class ProjectileWeaponItemQuiverMixin {

    @Inject(method = "useAmmo", at = @At("HEAD"), cancellable = true)
    private static void labyrinth$consumeQuiverAmmo(ItemStack weapon, ItemStack projectile, LivingEntity holder, boolean forceInfinite, CallbackInfoReturnable<ItemStack> cir) {
        // Only players carry the quiver flag. Other holders always use vanilla useAmmo.
        if (!(holder instanceof Player player)) return;
        QuiverAmmoCarrier carrier = (QuiverAmmoCarrier) player;
        if (!carrier.labyrinth$isQuiverAmmo()) return;
        // Cleared before the arrow check, so a non-arrow projectile cannot leave the flag set for
        // the next shot.
        carrier.labyrinth$setQuiverAmmo(false);

        // Non-arrow projectiles fall through to vanilla useAmmo.
        if (!projectile.is(ItemTags.ARROWS)) return;

        ServerLevel serverLevel = holder.level() instanceof ServerLevel sl ? sl : null;
        // Apply Infinity enchant: processAmmoUse may return 0 → return 1-item copy without draining.
        int ammoToUse = (!forceInfinite && !holder.hasInfiniteMaterials() && serverLevel != null) ? EnchantmentHelper.processAmmoUse(serverLevel, weapon, projectile, 1) : 0;
        // Needing more than the supplied stack holds returns EMPTY, so no projectile is fired.
        if (ammoToUse > projectile.getCount()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }
        if (ammoToUse == 0) {
            // Infinity: fake arrow without touching the quiver.
            ItemStack copy = projectile.copyWithCount(1);
            // Marked intangible so the fired arrow cannot be picked up as a free arrow.
            copy.set(DataComponents.INTANGIBLE_PROJECTILE, Unit.INSTANCE);
            cir.setReturnValue(copy);
            return;
        }
        ItemStack used = projectile.split(ammoToUse); // shrinks projectile
        // split has already shrunk the supplied copy. The quiver itself is drained only on the
        // server.
        if (serverLevel != null) QuiverItem.consumeArrows(player, used.getCount());
        cir.setReturnValue(used);
    }
}
