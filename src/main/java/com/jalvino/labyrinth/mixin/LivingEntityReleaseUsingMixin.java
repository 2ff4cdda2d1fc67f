/*
 * Hooks the head of releaseUsingItem, while getUseItem still returns the held sign. It first
 * gathers entities from a box grown by the radius, then keeps those within 2.5 blocks horizontally
 * and inside a 90-degree cone around the look direction, ignoring pitch. Each kept target takes
 * half the sign's attack damage and knockback along the player's yaw. The bonk sound plays as soon
 * as the strength check passes, while bonk effect packets and durability cost depend on actual
 * hits.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.item.BattlesignItem;
import com.jalvino.labyrinth.network.EffectPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Battlesign counter-attack: releasing a Battlesign block server-side at near-full
 * attack strength bonks living entities in a horizontal cone in front of the player.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityReleaseUsingMixin {

    @Unique
    private static final double LABYRINTH_COUNTERATTACK_RADIUS = 2.5D;

    /**
     * cos 45 degrees is about 0.707; comparing a dot product of unit vectors against it admits
     * targets up to 45 degrees either side of the look direction.
     */
    @Unique
    private static final double LABYRINTH_COUNTERATTACK_COS_HALF_ANGLE = Math.cos(Math.toRadians(45.0D));

    @Unique
    private static final float LABYRINTH_COUNTERATTACK_KNOCKBACK = 1.2F;

    @Inject(method = "releaseUsingItem", at = @At("HEAD"))
    private void labyrinthBattlesignCounterAttack(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        if (self.level().isClientSide()) {
            return;
        }

        if (!(self instanceof Player player) || !player.isBlocking()) {
            return;
        }

        ItemStack stack = player.getUseItem();
        if (!(stack.getItem() instanceof BattlesignItem sign)) {
            return;
        }

        // The scale is the attack cooldown fraction; below 0.9 the release does nothing at all.
        if (player.getAttackStrengthScale(0.5F) < 0.9F) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) player.level();
        // The sound plays before the look check and target search, so it is heard even when
        // nothing is hit.
        serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                LabyrinthModSounds.BATTLESIGN_BONK, SoundSource.PLAYERS, 1.0F, 1.0F);

        Vec3 look = player.calculateViewVector(player.getXRot(), player.getYRot());
        Vec3 lookHorizontal = new Vec3(look.x, 0.0D, look.z);
        // Looking straight up or down leaves almost no horizontal component to normalise, so the
        // counter stops after the sound.
        if (lookHorizontal.lengthSqr() < 1.0E-8D) {
            return;
        }
        lookHorizontal = lookHorizontal.normalize();

        Vec3 origin = player.position();
        // The inflated box is only a coarse prefilter; the exact horizontal radius test below
        // trims its corners and ignores height.
        AABB searchBox = player.getBoundingBox().inflate(LABYRINTH_COUNTERATTACK_RADIUS);

        List<LivingEntity> targets = new ArrayList<>();
        for (Entity entity : player.level().getEntities(player, searchBox)) {
            if (!(entity instanceof LivingEntity living) || entity == player || entity.isSpectator() || !entity.isPickable()) {
                continue;
            }

            Vec3 horizontal = new Vec3(entity.getX() - origin.x, 0.0D, entity.getZ() - origin.z);
            double distance = horizontal.length();
            if (distance > LABYRINTH_COUNTERATTACK_RADIUS) {
                continue;
            }

            // Targets within 1.0E-4 horizontally skip the angle test because their direction is
            // undefined. Example: facing +x with a target at offset (1, 0, 1), the unit direction
            // is (0.707, 0, 0.707) and the dot is 0.707, not below the limit, so it is kept.
            if (distance > 1.0E-4D && horizontal.scale(1.0D / distance).dot(lookHorizontal) < LABYRINTH_COUNTERATTACK_COS_HALF_ANGLE) {
                continue;
            }

            targets.add(living);
        }

        if (targets.isEmpty()) {
            return;
        }

        DamageSource damageSource = player.damageSources().playerAttack(player);
        // Yaw gives the push direction as (sin, -cos), driving targets away along the player's
        // horizontal facing.
        float yaw = player.getYRot() * Mth.DEG_TO_RAD;
        float sinYaw = Mth.sin(yaw);
        float cosYaw = Mth.cos(yaw);
        boolean anyHit = false;

        for (LivingEntity target : targets) {
            boolean wasHurt = target.hurtServer(serverLevel, damageSource, sign.getAttackDamage() * 0.5F);
            if (wasHurt) {
                anyHit = true;
                EffectPacket.sendToAll(serverLevel, EffectPacket.EffectType.BONK,
                        target.position().add(0.0D, target.getBbHeight() * 0.85D - 0.1D, 0.0D));
            }
            // Knockback applies to every cone target, even when hurtServer returned false.
            target.knockback(LABYRINTH_COUNTERATTACK_KNOCKBACK, sinYaw, -cosYaw, damageSource, 0.0F);
        }

        if (anyHit) {
            // Two durability points are spent once per release, not once per target.
            stack.hurtAndBreak(2, player, player.getUsedItemHand());
        }
    }
}
