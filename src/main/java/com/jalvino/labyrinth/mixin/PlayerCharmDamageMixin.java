package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.util.CharmAbilities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies Helian charm incoming-damage abilities at the {@code hurtServer} boundary.
 *
 * <p>{@link CharmAbilities#modifyIncomingDamage} computes the modified amount; when
 * it differs from the original, the hit is re-routed through {@link Player#hurtServer}
 * with the modified amount and its result is returned via
 * {@link CallbackInfoReturnable#setReturnValue}.
 */
@Mixin(Player.class)
public abstract class PlayerCharmDamageMixin {

    /** Re-entrancy guard so our own {@code hurtServer} re-call doesn't loop forever. */
    @Unique private boolean labyrinth$charmModifyingDamage;

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void labyrinth$charmIncomingDamage(ServerLevel level, DamageSource source, float damage,
                                               CallbackInfoReturnable<Boolean> cir) {
        // The nested hurtServer call below enters this hook again. Returning here lets the
        // modified amount reach vanilla unchanged.
        if (this.labyrinth$charmModifyingDamage) return;
        Player self = (Player) (Object) this;
        float modified = CharmAbilities.modifyIncomingDamage(self, source, damage);
        // Exact float comparison. An unchanged amount lets vanilla run once with no re-entry.
        if (modified == damage) return;
        this.labyrinth$charmModifyingDamage = true;
        try {
            // re-enter the real hurt with the modified amount
            cir.setReturnValue(self.hurtServer(level, source, modified));
        } finally {
            // Cleared in finally so an exception in the nested hurt cannot leave the guard set. A
            // stuck guard would skip charms on every later hit.
            this.labyrinth$charmModifyingDamage = false;
        }
    }
}
