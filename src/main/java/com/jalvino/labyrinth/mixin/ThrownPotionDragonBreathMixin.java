/*
 * Hooks thrown-potion impacts on the server. When DragonBreathWeapon reports the thrown item as
 * dragon breath, the usual hit handling is replaced by that helper's cloud at the impact point.
 * Client-side hits, null results and any other potion fall through to the normal behaviour.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.DragonBreathWeapon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Thrown potions carrying dragon breath spawn a dragon breath cloud on impact instead of the normal potion effect. */
@Mixin(AbstractThrownPotion.class)
public abstract class ThrownPotionDragonBreathMixin {
    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void labyrinthDragonBreathImpact(HitResult hitResult, CallbackInfo ci) {
        AbstractThrownPotion self = (AbstractThrownPotion) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel) || hitResult == null) {
            return;
        }

        if (!DragonBreathWeapon.isDragonBreath(self.getItem())) {
            return;
        }

        // A block hit uses the centre of the struck block. Entity hits and other results use the
        // projectile's current position.
        Vec3 impactPos = hitResult instanceof BlockHitResult blockHitResult
                ? Vec3.atCenterOf(blockHitResult.getBlockPos())
                : self.position();

        // The owner is passed only when it is a living entity; otherwise the cloud gets null.
        DragonBreathWeapon.spawnCloud(serverLevel, impactPos, self.getOwner() instanceof LivingEntity livingOwner ? livingOwner : null);
        // The normal onHit is cancelled below, so the projectile has to be removed here.
        self.discard();
        ci.cancel();
    }
}
