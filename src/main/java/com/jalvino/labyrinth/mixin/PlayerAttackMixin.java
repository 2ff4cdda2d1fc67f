package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.item.AstralAbilities;
import com.jalvino.labyrinth.item.BattlesignItem;
import com.jalvino.labyrinth.item.EnderAxeItem;
import com.jalvino.labyrinth.item.FrypanItem;
import com.jalvino.labyrinth.item.HammerItem;
import com.jalvino.labyrinth.item.IceAxeItem;
import com.jalvino.labyrinth.item.IceSwordItem;
import com.jalvino.labyrinth.item.ToyFrypanItem;
import com.jalvino.labyrinth.item.WitherAxeItem;
import com.jalvino.labyrinth.item.WitherSwordItem;
import com.jalvino.labyrinth.network.EffectPacket;
import com.jalvino.labyrinth.util.BladeCoatingHelper;
import com.jalvino.labyrinth.util.CharmAbilities;
import com.jalvino.labyrinth.util.CritHelper;
import com.jalvino.labyrinth.util.IceFreezeHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks {@link Player#attack(net.minecraft.world.entity.Entity)} for all weapon effect
 * features that need to plug into the vanilla damage path:
 * <ul>
 *   <li>{@link WitherSwordItem} — 10 % chance to deal double damage per hit.</li>
 *   <li>{@link WitherAxeItem} — 10 % damage bonus on a successful critical hit.
 *       Critical status is captured at HEAD, before vanilla resets the cooldown to 0.0,
 *       then used inside the {@code hurtOrSimulate} redirect to apply the multiplier.</li>
 *   <li>{@link EnderAxeItem} — 20 % damage bonus on a successful critical hit.</li>
 *   <li>{@link CharmAbilities} — applies all equipped Helian charm damage bonuses.</li>
 * </ul>
 */
@Mixin(Player.class)
public abstract class PlayerAttackMixin {

    /**
     * Written at the HEAD of every attack and read by later hooks in the same call. Between
     * attacks they hold the values from the last swing.
     */
    @Unique private float labyrinthCapturedStrength = 0.0f;
    @Unique private boolean labyrinthCapturedCritical = false;
    @Unique private boolean labyrinthCapturedFullStrength = false;

    /** Exposes the private {@code Player#playServerSideSound} so we can force-play a custom sound. */
    @Invoker("playServerSideSound")
    public abstract void labyrinthInvokePlayServerSideSound(SoundEvent sound);

    /** Exposes the private {@code Player#canCriticalAttack} so we can replicate the crit check. */
    @Invoker("canCriticalAttack")
    public abstract boolean labyrinthInvokeCanCriticalAttack(Entity entity);

    /**
     * Captures the critical state at HEAD, before {@code resetAttackStrengthTicker()}
     * resets the cooldown ticker to 0.0.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void labyrinthCaptureStrength(Entity target, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        this.labyrinthCapturedStrength = self.getAttackStrengthScale(0.0f);
        // Strength at partial tick 0. The crit flag needs more than 0.9 and the crit conditions
        // for this target. It must be read here, because the attack later resets the ticker.
        this.labyrinthCapturedCritical = self.getAttackStrengthScale(0.0f) > 0.9f
                && this.labyrinthInvokeCanCriticalAttack(target);
        // Partial tick 0.5 makes this pass sooner than the crit check. With a 10-tick delay and
        // ticker 8.6, 0.0 gives 0.86 (no crit) and 0.5 gives 0.91 (full strength).
        this.labyrinthCapturedFullStrength = self.getAttackStrengthScale(0.5f) > 0.9f;
    }

    /**
     * Intercepts the {@code hurtOrSimulate} call inside {@code Player.attack()}.
     * Applies all weapon-specific and charm damage bonuses before forwarding the
     * hit to the target.
     */
    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;hurtOrSimulate(Lnet/minecraft/world/damagesource/DamageSource;F)Z"
            )
    )
    private boolean labyrinthWeaponEffects(Entity target, DamageSource source, float amount) {
        Player self = (Player) (Object) this;
        ItemStack mainHand = self.getMainHandItem();
        float finalAmount = amount;
        // Each condition includes its roll or crit flag, so a failed check falls through to the
        // next branch. At most one weapon bonus applies. The random roll is drawn only while
        // holding the item.
        if (mainHand.getItem() instanceof WitherSwordItem && self.getRandom().nextFloat() < 0.10f) {
            // Doubles the whole hit, for example 8 to 16.
            finalAmount *= 2.0f;
        } else if (mainHand.getItem() instanceof WitherAxeItem && this.labyrinthCapturedCritical) {
            finalAmount *= 1.10f;
        } else if (mainHand.getItem() instanceof EnderAxeItem && this.labyrinthCapturedCritical) {
            finalAmount *= 1.20f;
        } else if (AstralAbilities.hasAttackBonus(mainHand)) {
            // Astral attack bonus: +20 % when the attack cost can be paid.
            if (!self.level().isClientSide() && AstralAbilities.consumeAttackCost(self)) {
                finalAmount *= 1.20f;
                self.level().playSound(null, self.getX(), self.getY(), self.getZ(),
                        LabyrinthModSounds.DRACONIC_ASCENSION, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        } else if (mainHand.getItem() instanceof HammerItem hammerTool) {
            // Only the WITHER and ENDER tiers get a bonus here. Other tiers pass through
            // unchanged.
            HammerItem.HammerTier tier = hammerTool.getTier();
            if (tier == HammerItem.HammerTier.WITHER && this.labyrinthCapturedCritical) {
                finalAmount *= 1.2f;
            } else if (tier == HammerItem.HammerTier.ENDER && self.getRandom().nextFloat() < 0.1f) {
                finalAmount *= 2.0f;
            }
        }
        // Apply equipped Helian charm damage bonuses.
        finalAmount *= CharmAbilities.damageMultiplier(self);
        // Critical hit: only a full-strength hit can crit.
        CritHelper.Result crit = this.labyrinthCapturedFullStrength
                ? CritHelper.roll(self) : CritHelper.Result.NONE;
        // All factors multiply. For example, 10 damage with a 1.2 axe bonus, a 1.1 charm factor
        // and a 1.5 crit gives 10 × 1.2 × 1.1 × 1.5 = 19.8.
        finalAmount *= crit.multiplier();
        // Blade coatings roll before the hit and apply only if it lands.
        int bladeRoll = BladeCoatingHelper.preHit(self, mainHand, target, source);
        // The only real hit. Everything below depends on whether it landed.
        boolean hurt = target.hurtOrSimulate(source, finalAmount);
        if (hurt && crit.triggered()) {
            CritHelper.playMeleeSound(self);
        }
        if (hurt) {
            BladeCoatingHelper.onHit(self, mainHand, target, bladeRoll);
        }
        // Provoking runs only on the server, and only for living targets that were actually hurt.
        if (hurt && !self.level().isClientSide() && target instanceof LivingEntity livingTarget) {
            CharmAbilities.provokeOnHit(self, livingTarget);
        }
        // Freezing needs a landed hit. The frypan branch below runs only when the hit was refused,
        // so the two never both apply.
        if (hurt && !target.level().isClientSide() && target instanceof LivingEntity living
                && (mainHand.getItem() instanceof IceSwordItem || mainHand.getItem() instanceof IceAxeItem
                || isHammerTier(mainHand, HammerItem.HammerTier.ICE))) {
            IceFreezeHelper.lock(living);
        } else if (!hurt && !self.level().isClientSide() && target instanceof LivingEntity frypanTarget
                && !frypanTarget.isDeadOrDying()
                && mainHand.getItem() instanceof FrypanItem frypan && frypan.isBaneOfPigs()
                && self.level() instanceof ServerLevel serverLevel) {
            // The hit was refused — a bane frypan forces the kill past invulnerability.
            hurt = FrypanItem.killBypassInvulnerability(serverLevel, frypanTarget, self);
        }
        // May be the frypan kill result rather than the hurt result. Vanilla attack goes on to
        // handle the hit based on this value.
        return hurt;
    }

    /**
     * After the attack, the Toy Frypan plays its hit sound, knocks a living target
     * back, spawns its hit particle and shows a "BONK!" on full-strength hits.
     */
    @Inject(method = "attack", at = @At("TAIL"))
    private void labyrinthToyFrypanPush(Entity target, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        ItemStack mainHand = self.getMainHandItem();
        if (!(mainHand.getItem() instanceof ToyFrypanItem toyFrypan)) {
            return;
        }
        if (!(self.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The sound plays for any target. Knockback, particle and BONK below only apply to living
        // targets.
        serverLevel.playSound(null, self.getX(), self.getY(), self.getZ(),
                LabyrinthModSounds.FRYPAN_HIT, SoundSource.PLAYERS, 1.0f, 1.0f);
        if (!(target instanceof LivingEntity living)) {
            return;
        }
        FrypanItem.applyNormalKnockback(self, living);
        // Hit particle in the toy's colour.
        ToyFrypanItem.spawnHitParticle(serverLevel, living, toyFrypan.getHitParticle());
        // "BONK!" whenever the swing connects at full strength.
        if (this.labyrinthCapturedFullStrength) {
            // Relies on the flag captured at HEAD of this same attack call.
            EffectPacket.sendToAll(serverLevel, EffectPacket.EffectType.BONK,
                    ToyFrypanItem.bonkPos(living));
        }
    }

    /** True when {@code stack} is a {@link HammerItem} of the given {@code tier}. */
    private static boolean isHammerTier(ItemStack stack, HammerItem.HammerTier tier) {
        return stack.getItem() instanceof HammerItem hammerItem && hammerItem.getTier() == tier;
    }

    /**
     * Replaces the strong and critical attack sounds with the battlesign or frypan
     * hit sound; every other sound plays as usual.
     */
    @Redirect(
            method = "attackVisualEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;playServerSideSound(Lnet/minecraft/sounds/SoundEvent;)V"
            )
    )
    private void labyrinthReplaceAttackSound(Player self, SoundEvent sound) {
        ItemStack mainHand = self.getMainHandItem();
        // Only the strong and crit sounds are swapped. Weak, knockback and sweep sounds always
        // take the vanilla path.
        if (sound == SoundEvents.PLAYER_ATTACK_STRONG || sound == SoundEvents.PLAYER_ATTACK_CRIT) {
            if (mainHand.getItem() instanceof BattlesignItem) {
                // A null player sends the sound to everyone nearby, including the attacker.
                self.level().playSound(null, self.getX(), self.getY(), self.getZ(),
                        LabyrinthModSounds.BATTLESIGN_BONK, SoundSource.PLAYERS, 1.0f, 1.0f);
                return;
            }
            if (mainHand.getItem() instanceof FrypanItem) {
                self.level().playSound(null, self.getX(), self.getY(), self.getZ(),
                        LabyrinthModSounds.FRYPAN_HIT, SoundSource.PLAYERS, 1.0f, 1.0f);
                return;
            }
        }
        // Everything not replaced goes through the private vanilla method, so its behaviour is
        // kept.
        this.labyrinthInvokePlayServerSideSound(sound);
    }

    /**
     * After the vanilla attack visual effects finish, sends the "BONK!" or slash
     * effect above the target to all players via {@link EffectPacket} and degrades
     * the battlesign.
     */
    @Inject(method = "attackVisualEffects", at = @At("TAIL"))
    private void labyrinthSpawnBonk(Entity target, boolean criticalAttack, boolean sweepAttack, boolean fullStrengthAttack, boolean stabAttack, float magicBoost, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        ItemStack mainHand = self.getMainHandItem();
        boolean isBattlesign = mainHand.getItem() instanceof BattlesignItem;
        boolean isFrypan = mainHand.getItem() instanceof FrypanItem;
        boolean isAxe = mainHand.is(ItemTags.AXES);
        boolean isHammer = mainHand.getItem() instanceof HammerItem;
        // Items of any other type get no effect and no extra durability loss.
        if (!isBattlesign && !isFrypan && !isAxe && !isHammer) return;

        // Only full-strength hits show an effect.
        if (!fullStrengthAttack) return;

        if (self.level() instanceof ServerLevel serverLevel) {
            // Places the effect near the top of the target. For a 1.8-tall target it is 1.8 × 0.85
            // − 0.1 = 1.43 above its feet.
            Vec3 pos = target.position().add(0.0, target.getBbHeight() * 0.85 - 0.1, 0.0);
            // The checks are independent, so an item matching more than one sends several effects
            // for one hit.
            if (isBattlesign || isFrypan) {
                EffectPacket.sendToAll(serverLevel, EffectPacket.EffectType.BONK, pos);
            }
            if (isAxe) {
                EffectPacket.sendToAll(serverLevel, EffectPacket.EffectType.AXE_SLASH, pos);
            }
            if (isHammer) {
                EffectPacket.sendToAll(serverLevel, EffectPacket.EffectType.HAMMER_SLASH, pos);
            }

            if (isBattlesign) {
                // One extra durability point per full-strength battlesign hit, on the server only.
                mainHand.hurtAndBreak(1, self, InteractionHand.MAIN_HAND);
            }
        }
    }
}
