/*
 * Checks hall advancements on a test server, by real damage and by periodic ticks. Each case first
 * confirms the advancement stays unearned just short of its condition, then that it is earned once
 * the condition is met. It uses ServerEventsTest's player, tickAt and earned helpers. hit builds
 * fall damage when there is no direct entity and player-attack damage otherwise, and polaris
 * equips a new player for each check.
 */
package com.jalvino.labyrinth;

import static com.jalvino.labyrinth.ServerEventsTest.earned;
import static com.jalvino.labyrinth.ServerEventsTest.player;
import static com.jalvino.labyrinth.ServerEventsTest.tickAt;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.support.ModTest;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class AdvancementTriggersTest extends ModTest {
    final ServerLevel level = new MinecraftServer().overworld();
    final ServerPlayer player = player(level), other = player(level);

    @Test
    void ownArrowPigFlyAndShulkerOneShotFromHurts() {
        ThrownLingeringPotion shot = new ThrownLingeringPotion(EntityTypes.LINGERING_POTION, level);
        // The shot's cause is player but the victim is other, and a self-inflicted direct hit
        // follows, so neither player earns it yet.
        other.hurtServer(level, hit(shot, player), 1);
        player.hurtServer(level, hit(player, player), 1);
        assertFalse(earned(player, "hall/own_arrow_hit") || earned(other, "hall/own_arrow_hit"));
        // The victim is now the shot's own cause.
        player.hurtServer(level, hit(shot, player), 1);
        assertTrue(earned(player, "hall/own_arrow_hit"));

        Pig pig = new Pig(EntityTypes.PIG, level);
        DamageSource fall = hit(null, null);
        // The 3 damage taken before anyone rides the pig earns nothing, and neither does 1.5 while
        // it is ridden; 2 while ridden earns it for the rider.
        pig.hurtServer(level, fall, 3);
        player.startRiding(pig);
        pig.hurtServer(level, fall, 1.5F);
        assertFalse(earned(player, "hall/pig_fly"));
        pig.hurtServer(level, fall, 2);
        assertTrue(earned(player, "hall/pig_fly"));

        EntityType<Shulker> type = new EntityType<>("shulker", Shulker::new, 1F, 1F);
        Shulker open = new Shulker(type, level), closed = new Shulker(type, level);
        // Armour 20 on the closed shulker only. 30 to the open one and 19 to the closed one leave
        // both players without it, and a further 1 to the closed one earns it for other.
        closed.getAttribute(Attributes.ARMOR).setBaseValue(20);
        open.hurtServer(level, level.damageSources().playerAttack(player), 30);
        closed.hurtServer(level, level.damageSources().playerAttack(other), 19);
        assertFalse(earned(player, "hall/shulker_one_shot") || earned(other, "hall/shulker_one_shot"));
        closed.hurtServer(level, level.damageSources().playerAttack(other), 1);
        assertTrue(earned(other, "hall/shulker_one_shot"));
    }

    @Test
    void minecartDistanceAndPolarisOnPeriodicTicks() {
        // 99,999 cm stays unearned at tick 10. With 100,000 cm, tick 15 does not award it but tick
        // 20 does.
        other.getStats().setValue(other, Stats.CUSTOM.get(Stats.MINECART_ONE_CM), 99_999);
        tickAt(other, 10);
        assertFalse(earned(other, "hall/minecart_distance"));
        player.getStats().setValue(player, Stats.CUSTOM.get(Stats.MINECART_ONE_CM), 100_000);
        tickAt(player, 15);
        assertFalse(earned(player, "hall/minecart_distance"));
        tickAt(player, 20);
        assertTrue(earned(player, "hall/minecart_distance"));

        // Overworld targets at x 5001 pass and at x 4999 fail; a Nether target fails even at x
        // 6000.
        assertTrue(polaris(Level.OVERWORLD, 5001));
        assertFalse(polaris(Level.OVERWORLD, 4999));
        assertFalse(polaris(Level.NETHER, 6000));
    }

    /**
     * A null direct entity selects fall damage and sets no cause, whatever cause is passed.
     */
    DamageSource hit(Entity direct, Entity cause) {
        return level.damageSources().source(direct == null ? DamageTypes.FALL : DamageTypes.PLAYER_ATTACK, direct, cause);
    }

    /**
     * Puts an item carrying a tracked LodestoneTracker at (x, 0, 0) in the given dimension into a
     * new player's main hand, ticks that player at 10 and reports whether polaris was earned.
     */
    boolean polaris(ResourceKey<Level> dimension, int x) {
        ServerPlayer holder = player(level);
        ItemStack compass = new ItemStack(Items.DIAMOND);
        compass.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(GlobalPos.of(dimension, new BlockPos(x, 0, 0))), true));
        holder.setItemInHand(InteractionHand.MAIN_HAND, compass);
        tickAt(holder, 10);
        return earned(holder, "hall/polaris");
    }
}
