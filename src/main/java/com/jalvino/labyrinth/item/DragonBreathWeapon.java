package com.jalvino.labyrinth.item;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Shared logic for the dragon-breath weapons: throwing a {@link ThrownLingeringPotion}
 * loaded with Dragon's Breath, and a tracked {@code AreaEffectCloud} that deals
 * periodic dragon-breath damage to entities inside.
 */
public final class DragonBreathWeapon {

    public static final float CLOUD_RADIUS = 3.0F;
    /**
     * 600 ticks is 30 seconds at 20 ticks per second. The shrink rate set in spawnCloud is tuned
     * to this value.
     */
    public static final int CLOUD_DURATION = 600;
    public static final int CLOUD_WAIT_TIME = 10;

    public static final float CLOUD_DAMAGE = 4.0F;
    /**
     * Damage lands only on game ticks divisible by this value. Every tracked cloud therefore hurts
     * on the same ticks, once per second.
     */
    public static final int CLOUD_DAMAGE_INTERVAL = 20;

    public static final double CLOUD_RENDER_Y_OFFSET = 1.0;

    public static final float THROW_VELOCITY = 1.0F;

    private DragonBreathWeapon() {
    }

    public static boolean isDragonBreath(ItemStack stack) {
        return stack.is(Items.DRAGON_BREATH);
    }

    /**
     * Spawns a thrown lingering potion carrying Dragon's Breath in the
     * player's look direction, plays the throw sound, and decrements the
     * held stack (creative exempt).
     */
    public static InteractionResult throwFrom(Player player, Level level, ItemStack held) {
        // The projectile carries its own one-item Dragon's Breath stack. The held stack is only
        // shrunk further down.
        ThrownLingeringPotion potion = new ThrownLingeringPotion(
            level,
            player,
            new ItemStack(Items.DRAGON_BREATH)
        );
        // The -20 offset tilts the throw upward, as vanilla potion throws do. The last argument is
        // the spread.
        potion.shootFromRotation(
            player,
            player.getXRot(),
            player.getYRot(),
            -20.0F,
            THROW_VELOCITY,
            1.0F
        );
        level.addFreshEntity(potion);

        // The pitch varies randomly between about 0.33 and 0.5, since 0.4 is divided by a value
        // from 0.8 to 1.2.
        level.playSound(
            null,
            player.getX(),
            player.getY(),
            player.getZ(),
            SoundEvents.LINGERING_POTION_THROW,
            SoundSource.PLAYERS,
            0.5F,
            0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F)
        );

        // Creative players keep the item.
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }

        return InteractionResult.SUCCESS;
    }

    /**
     * Spawns a shrinking dragon-breath {@link AreaEffectCloud} at the hit
     * position and registers it so it receives the custom damage.
     */
    public static void spawnCloud(ServerLevel level, Vec3 hitPos, LivingEntity owner) {
        // The cloud sits CLOUD_RENDER_Y_OFFSET above the hit position.
        AreaEffectCloud cloud = new AreaEffectCloud(
            level,
            hitPos.x,
            hitPos.y + CLOUD_RENDER_Y_OFFSET,
            hitPos.z
        );

        cloud.setOwner(owner);
        cloud.setCustomParticle(PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0F));
        cloud.setRadius(CLOUD_RADIUS);
        cloud.setRadiusOnUse(-0.5F);
        cloud.setDuration(CLOUD_DURATION);
        cloud.setWaitTime(CLOUD_WAIT_TIME);

        // At 0.005 less per tick, radius 3.0 reaches 0 after 600 ticks, which matches
        // CLOUD_DURATION. If either value changes, change both.
        cloud.setRadiusPerTick(-0.005F);

        level.addFreshEntity(cloud);
        level.playSound(
            null,
            hitPos.x,
            hitPos.y,
            hitPos.z,
            SoundEvents.SPLASH_POTION_BREAK,
            SoundSource.NEUTRAL,
            1.0F,
            1.0F
        );

        // Tracking is keyed on the spawn tick. A cloud spawned at tick 1000 stays ours through
        // tick 1700, which is 600 ticks plus 100 of grace.
        mark(cloud, level.getGameTime());
    }

    // Expiry game time of each of our clouds, keyed by cloud UUID.
    private static final Map<UUID, Long> OUR_CLOUDS =
        new ConcurrentHashMap<>();

    /**
     * True iff the cloud was spawned by one of our dragon breath weapons
     * and its tracking entry has not expired.
     */
    public static boolean isOurCloud(AreaEffectCloud cloud, long gameTime) {
        // Clouds not registered by spawnCloud have no entry and are never ours. The map lives only
        // in memory.
        Long expiry = OUR_CLOUDS.get(cloud.getUUID());

        return expiry != null && expiry >= gameTime;
    }

    /**
     * Every {@link #CLOUD_DAMAGE_INTERVAL} ticks, deals {@link #CLOUD_DAMAGE}
     * dragon-breath damage to every living entity inside a box around the
     * cloud's current radius.
     */
    public static void damageEntities(ServerLevel level, AreaEffectCloud cloud) {
        // This is called per cloud but acts only on every 20th game tick. The first damage can
        // come up to 19 ticks after spawn.
        if (level.getGameTime() % CLOUD_DAMAGE_INTERVAL != 0L) {
            return;
        }

        double r = cloud.getRadius();
        if (r <= 0.0D) {
            return;
        }

        double cx = cloud.getX();
        // This undoes the spawn offset so the box is centred on the original hit height, reaching
        // 2 blocks above and below it.
        double cy = cloud.getY() - CLOUD_RENDER_Y_OFFSET;
        double cz = cloud.getZ();

        // The area is a box, not a circle. At r = 3 it is 6 by 4 by 6 blocks, so targets in the
        // corners beyond the radius are hit too.
        AABB box = new AABB(cx - r, cy - 2.0D, cz - r, cx + r, cy + 2.0D, cz + r);
        DamageSource source = level.damageSources().dragonBreath();

        for (LivingEntity hit : level.getEntitiesOfClass(LivingEntity.class, box)) {
            if (!hit.isAlive() || hit.isInvulnerableTo(level, source)) {
                continue;
            }
            hit.hurtServer(level, source, CLOUD_DAMAGE);
        }
    }

    /**
     * Registers {@code cloud} so later ticks can find it, dropping expired
     * entries on the way in.
     */
    private static void mark(AreaEffectCloud cloud, long gameTime) {
        // Expired entries are pruned only when a new cloud spawns. An entry is expired once its
        // expiry is below the current tick.
        OUR_CLOUDS.entrySet().removeIf(e -> e.getValue() < gameTime);
        OUR_CLOUDS.put(cloud.getUUID(), gameTime + CLOUD_DURATION + 100L /* grace */);
    }
}
