package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.init.LabyrinthModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

/**
 * Ways to obtain Astral items: items in item frames transmuted by Wither
 * damage or dragon breath, and worn netherite armor swapped for Astral armor.
 */
public final class AstralAcquisition {

    private AstralAcquisition() {}

    /**
     * The Astral counterpart of a {@code labyrinth} item whose path starts with
     * {@code allowedPrefix}: the prefix is replaced by {@code astral_}.
     *
     * @return the counterpart, or {@link ItemStack#EMPTY} when there is none
     */
    public static ItemStack astralCounterpart(ItemStack source, String allowedPrefix) {
        if (source.isEmpty()) {
            return ItemStack.EMPTY;
        }
        Identifier id = BuiltInRegistries.ITEM.getKey(source.getItem());
        // Only labyrinth items convert; a vanilla item with the same prefix yields nothing.
        if (!"labyrinth".equals(id.getNamespace())) {
            return ItemStack.EMPTY;
        }
        String path = id.getPath();
        if (!path.startsWith(allowedPrefix)) {
            return ItemStack.EMPTY;
        }
        // E.g. labyrinth:ender_sword with prefix ender_ looks up labyrinth:astral_sword.
        Item astral = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(
                "labyrinth", "astral_" + path.substring(allowedPrefix.length())));
        // The item registry falls back to air for an unknown id, so air means no counterpart; the
        // result is always a single item.
        return astral == Items.AIR ? ItemStack.EMPTY : new ItemStack(astral);
    }

    /**
     * Whether damage was caused by the Wither, either as the source entity or
     * the direct entity.
     */
    public static boolean isFromWither(DamageSource source) {
        // Either entity suffices, so hits attributed to the Wither count as well as its direct
        // hits.
        return source.getEntity() instanceof WitherBoss
                || source.getDirectEntity() instanceof WitherBoss;
    }

    /**
     * Whether the cloud carries the dragon-breath particle.
     */
    public static boolean isDragonBreathCloud(AreaEffectCloud cloud) {
        return cloud.getParticle().getType() == ParticleTypes.DRAGON_BREATH;
    }

    /** Removes the frame and drops the Astral item where it was. */
    private static void replaceFrame(ServerLevel level, ItemFrame frame, ItemStack astral) {
        BlockPos pos = frame.blockPosition();
        // clear the old item so it is not dropped
        frame.setItem(ItemStack.EMPTY);
        frame.kill(level);
        Block.popResource(level, pos, astral);
    }

    /**
     * Wither damage to an item frame holding an {@code ender_} item: the frame is
     * removed and the item's Astral counterpart dropped. Returns whether that
     * happened.
     */
    public static boolean tryWitherDamageOnFrame(ServerLevel level, ItemFrame frame, DamageSource source) {
        if (!isFromWither(source)) {
            return false;
        }
        // Returns false for any other source or item, leaving the frame untouched here.
        ItemStack astral = astralCounterpart(frame.getItem(), "ender_");
        if (astral.isEmpty()) {
            return false;
        }
        replaceFrame(level, frame, astral);
        return true;
    }

    /**
     * Every item frame near the cloud holding a {@code wither_} item is removed
     * and the item's Astral counterpart dropped.
     */
    public static void dragonBreathSweep(ServerLevel level, AreaEffectCloud cloud) {
        double r = cloud.getRadius() + 1.0;
        // A box, not a sphere: radius plus 1 horizontally, 3 up and down. E.g. radius 3 gives an 8
        // by 6 by 8 box, corners included.
        AABB area = new AABB(cloud.getX() - r, cloud.getY() - 3.0, cloud.getZ() - r,
                cloud.getX() + r, cloud.getY() + 3.0, cloud.getZ() + r);
        for (ItemFrame frame : level.getEntitiesOfClass(ItemFrame.class, area)) {
            // Only wither_ items transmute here; ender_ items need Wither damage instead.
            ItemStack astral = astralCounterpart(frame.getItem(), "wither_");
            if (!astral.isEmpty()) {
                replaceFrame(level, frame, astral);
            }
        }
    }

    /** Swaps any of the four worn netherite pieces for its Astral counterpart. */
    public static void upgradeNetheriteArmor(Player player) {
        upgrade(player, EquipmentSlot.HEAD, Items.NETHERITE_HELMET, LabyrinthModItems.ASTRAL_HELMET);
        upgrade(player, EquipmentSlot.CHEST, Items.NETHERITE_CHESTPLATE, LabyrinthModItems.ASTRAL_CHESTPLATE);
        upgrade(player, EquipmentSlot.LEGS, Items.NETHERITE_LEGGINGS, LabyrinthModItems.ASTRAL_LEGGINGS);
        upgrade(player, EquipmentSlot.FEET, Items.NETHERITE_BOOTS, LabyrinthModItems.ASTRAL_BOOTS);
    }

    private static void upgrade(Player player, EquipmentSlot slot, Item netherite, Item astral) {
        // A fresh Astral stack replaces the piece, so its damage, enchantments and name are not
        // carried over.
        if (player.getItemBySlot(slot).is(netherite)) {
            player.setItemSlot(slot, new ItemStack(astral));
        }
    }
}
