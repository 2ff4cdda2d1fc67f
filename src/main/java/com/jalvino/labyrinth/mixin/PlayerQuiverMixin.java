package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.QuiverAmmoCarrier;
import com.jalvino.labyrinth.item.QuiverItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the {@code isQuiverAmmo} field to {@link Player} via the
 * {@link QuiverAmmoCarrier} interface, and injects into
 * {@link Player#getProjectile(ItemStack)} so a projectile weapon with no normal
 * ammo reads its projectile from a carried {@link com.jalvino.labyrinth.item.QuiverItem}.
 *
 * <p>The flag is set {@code true} <em>only</em> when the quiver supplied the stack
 * and cleared on every call; a separate mixin on {@code ProjectileWeaponItem#useAmmo}
 * reads it to take the arrow from the quiver.
 */
@Mixin(Player.class)
public abstract class PlayerQuiverMixin implements QuiverAmmoCarrier {

    /**
     * Per-player flag, true only between a quiver-supplied getProjectile and the next useAmmo.
     */
    @Unique private boolean labyrinth$quiverAmmo = false;

    @Override
    public void labyrinth$setQuiverAmmo(boolean value) {
        this.labyrinth$quiverAmmo = value;
    }

    @Override
    public boolean labyrinth$isQuiverAmmo() {
        return this.labyrinth$quiverAmmo;
    }

    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true)
    private void labyrinth$supplyQuiverAmmo(ItemStack heldWeapon, CallbackInfoReturnable<ItemStack> cir) {
        // Cleared first, so a later lookup with normal ammo cannot reuse a true left by an earlier
        // quiver lookup.
        this.labyrinth$quiverAmmo = false;

        if (!(heldWeapon.getItem() instanceof ProjectileWeaponItem)) return;
        // The quiver is only a fallback. Ammo found by vanilla always wins.
        if (!cir.getReturnValue().isEmpty()) return; // normal ammo exists

        Player self = (Player) (Object) this;
        ItemStack quiver = QuiverItem.findQuiverWithArrows(self);
        if (quiver.isEmpty()) return;

        ItemStack arrow = QuiverItem.peekAmmo(quiver);
        // A quiver found with arrows can still yield null here. In that case nothing is supplied.
        if (arrow == null) return;

        this.labyrinth$quiverAmmo = true;
        // Returns a one-item copy and leaves the quiver as it is. The arrow is taken later in
        // useAmmo, which reads this flag.
        cir.setReturnValue(arrow.copyWithCount(1));
    }
}
