/*
 * Replaces the particle burst a server player shows on a critical hit with a themed particle when
 * the main-hand item belongs to one of the mod's tool families. The injected handler tests the
 * families in a fixed order: sculk, wither, wither-tier hammer, ender-tier hammer, astral, ender,
 * command. The first match sends one burst and cancels the original method. With any other item
 * nothing is cancelled and the usual crit effect runs. The private predicates classify the held
 * stack by its item class, while hammers are told apart by their tier.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralItem;
import com.jalvino.labyrinth.item.CommandAxeItem;
import com.jalvino.labyrinth.item.CommandHoeItem;
import com.jalvino.labyrinth.item.CommandPickaxeItem;
import com.jalvino.labyrinth.item.CommandShovelItem;
import com.jalvino.labyrinth.item.CommandSwordItem;
import com.jalvino.labyrinth.item.EnderAxeItem;
import com.jalvino.labyrinth.item.EnderBattlesignItem;
import com.jalvino.labyrinth.item.EnderFrypanItem;
import com.jalvino.labyrinth.item.EnderHoeItem;
import com.jalvino.labyrinth.item.EnderPickaxeItem;
import com.jalvino.labyrinth.item.EnderShovelItem;
import com.jalvino.labyrinth.item.EnderSwordItem;
import com.jalvino.labyrinth.item.HammerItem;
import com.jalvino.labyrinth.item.SculkAxeItem;
import com.jalvino.labyrinth.item.SculkHoeItem;
import com.jalvino.labyrinth.item.SculkPickaxeItem;
import com.jalvino.labyrinth.item.SculkShovelItem;
import com.jalvino.labyrinth.item.SculkSwordItem;
import com.jalvino.labyrinth.item.WitherAxeItem;
import com.jalvino.labyrinth.item.WitherBattlesignItem;
import com.jalvino.labyrinth.item.WitherFrypanItem;
import com.jalvino.labyrinth.item.WitherHoeItem;
import com.jalvino.labyrinth.item.WitherPickaxeItem;
import com.jalvino.labyrinth.item.WitherShovelItem;
import com.jalvino.labyrinth.item.WitherSwordItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.core.particles.SculkChargeParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerCritMixin {
    /**
     * Injected at HEAD and cancellable, so a matching branch can stop the original crit handling
     * before it sends anything.
     */
    @Inject(method = "crit", at = @At("HEAD"), cancellable = true)
    private void labyrinthReplaceCritParticles(Entity entity, CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        ItemStack mainHand = self.getMainHandItem();
        ServerLevel level = self.level();
        if (isSculkTool(mainHand)) {
            // Every branch uses the same burst: 12 particles at the target's mid-height
            // (getY(0.5)), spread 0.3 on each axis, with speed 0.02. Only the particle type
            // differs. The sculk charge gets a random roll angle between 0 and 2π.
            level.sendParticles(
                    new SculkChargeParticleOptions(self.getRandom().nextFloat() * Mth.TWO_PI),
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            // Cancelling suppresses the original crit particles. The return keeps later branches
            // from adding a second burst.
            ci.cancel();
            return;
        }

        // Wither tools and wither-tier hammers send the same soul particle, but they are detected
        // separately because hammers are recognised by tier, not by class.
        if (isWitherTool(mainHand)) {
            level.sendParticles(
                    ParticleTypes.SOUL,
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            ci.cancel();
            return;
        }

        if (isHammerTier(mainHand, HammerItem.HammerTier.WITHER)) {
            level.sendParticles(
                    ParticleTypes.SOUL,
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            ci.cancel();
            return;
        }

        // The ender-tier hammer sends the same dragon breath particle as the ender tools further
        // down.
        if (isHammerTier(mainHand, HammerItem.HammerTier.ENDER)) {
            level.sendParticles(
                    PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0f),
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            ci.cancel();
            return;
        }

        // This covers both AstralItem and astral-tier hammers.
        if (isAstralTool(mainHand)) {
            level.sendParticles(
                    ParticleTypes.FALLING_OBSIDIAN_TEAR,
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            ci.cancel();
            return;
        }

        if (isEnderTool(mainHand)) {
            level.sendParticles(
                    PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0f),
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            ci.cancel();
            return;
        }

        // This is the last check, so no return is needed. When it fails, the handler falls through
        // without cancelling.
        if (isCommandTool(mainHand)) {
            level.sendParticles(
                    ParticleTypes.ENCHANT,
                    entity.getX(),
                    entity.getY(0.5D),
                    entity.getZ(),
                    12,
                    0.3D,
                    0.3D,
                    0.3D,
                    0.02D
            );
            ci.cancel();
        }
    }

    private static boolean isHammerTier(ItemStack stack, HammerItem.HammerTier tier) {
        // Returns false for any item that is not a HammerItem, before its tier is read.
        return stack.getItem() instanceof HammerItem hammerItem && hammerItem.getTier() == tier;
    }

    private static boolean isAstralTool(ItemStack stack) {
        return stack.getItem() instanceof AstralItem
                || isHammerTier(stack, HammerItem.HammerTier.ASTRAL);
    }
    
    /**
     * The sculk and command groups list five tool classes each. The wither and ender groups also
     * include the frypan and the battlesign.
     */
    private static boolean isSculkTool(ItemStack stack) {
        return stack.getItem() instanceof SculkSwordItem
                || stack.getItem() instanceof SculkAxeItem
                || stack.getItem() instanceof SculkPickaxeItem
                || stack.getItem() instanceof SculkShovelItem
                || stack.getItem() instanceof SculkHoeItem;
    }

    private static boolean isCommandTool(ItemStack stack) {
        return stack.getItem() instanceof CommandSwordItem
                || stack.getItem() instanceof CommandAxeItem
                || stack.getItem() instanceof CommandPickaxeItem
                || stack.getItem() instanceof CommandShovelItem
                || stack.getItem() instanceof CommandHoeItem;
    }

    private static boolean isWitherTool(ItemStack stack) {
        return stack.getItem() instanceof WitherSwordItem
                || stack.getItem() instanceof WitherAxeItem
                || stack.getItem() instanceof WitherPickaxeItem
                || stack.getItem() instanceof WitherShovelItem
                || stack.getItem() instanceof WitherHoeItem
                || stack.getItem() instanceof WitherFrypanItem
                || stack.getItem() instanceof WitherBattlesignItem;
    }

    private static boolean isEnderTool(ItemStack stack) {
        return stack.getItem() instanceof EnderSwordItem
                || stack.getItem() instanceof EnderAxeItem
                || stack.getItem() instanceof EnderPickaxeItem
                || stack.getItem() instanceof EnderShovelItem
                || stack.getItem() instanceof EnderHoeItem
                || stack.getItem() instanceof EnderFrypanItem
                || stack.getItem() instanceof EnderBattlesignItem;
    }
}
