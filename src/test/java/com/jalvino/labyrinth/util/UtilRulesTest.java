/*
 * Tests three mod rules against a stubbed server: the ice-freeze lock that pins an entity's frozen
 * ticks and spawns block-display icicles, the astral armor set's regeneration and food refill on
 * damage, and finding the charm with and without the Trinkets mod loaded. Each test sets game time
 * by hand, then fires the Fabric event invokers through worldTick, serverTick or damage, so the
 * mod's listeners run in a fixed order. JUnit builds a fresh instance per test method, so the
 * server, level and player are never shared between tests.
 */
package com.jalvino.labyrinth.util;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import eu.pb4.trinkets.api.TrinketsApi;
import eu.pb4.trinkets.api.callback.TrinketCallback;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;
import org.junit.jupiter.api.Test;

class UtilRulesTest extends ModTest {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(level);

    UtilRulesTest() {
        // The player must be in the overworld's entity list so that worldTick ticks it like any
        // other living entity.
        level.addFreshEntity(player);
    }

    @Test
    void iceFreezeLockHoldAndRelease() {
        LivingEntity mob = mob();
        level.setGameTime(100);
        // Locked at game time 100 for 100 ticks; the lock sets frozen ticks to 140 and surrounds
        // the mob with at least four icicle displays.
        IceFreezeHelper.lock(mob, 100);
        assertEquals(140, mob.getTicksFrozen());
        assertTrue(icicles() >= 4);
        // Lowering the value by hand lets the next tick show that the lock writes 140 back.
        mob.setTicksFrozen(100); // vanilla thaws a little each tick
        worldTick();
        assertEquals(140, mob.getTicksFrozen());
        // No burst yet at time 100, so health stays at the full 20.
        assertEquals(20.0F, mob.getHealth());
        level.setGameTime(140);
        // Time 140 is 40 ticks after the lock began, so the first burst lands here and takes one
        // health.
        worldTick();
        assertEquals(19.0F, mob.getHealth()); // a burst every 40 ticks
        assertEquals(SoundEvents.PLAYER_HURT_FREEZE, level.sounds.get(level.sounds.size() - 1).sound());
        // Time 200 is 100 + 100, the end of the lock, so the hand-set 100 is no longer
        // overwritten.
        level.setGameTime(200);
        mob.setTicksFrozen(100);
        worldTick();
        assertEquals(100, mob.getTicksFrozen()); // the lock is over
        mob.setTicksFrozen(0);
        worldTick();
        assertEquals(0, icicles()); // thawed: the ice cracks

        IceFreezeHelper.lock(mob, 100);
        mob.discard();
        worldTick();
        assertEquals(0, icicles()); // swept with its removed target

        // Immunity comes from either an ice helmet or a charm enchanted with ice_resistance in the
        // player's offhand; each is locked and must stay at 0 frozen ticks.
        LivingEntity iceWearer = mob();
        iceWearer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(LabyrinthModItems.ICE_HELMET));
        ItemStack charm = new ItemStack(LabyrinthModItems.CHARM);
        charm.enchant(ench(server.registryAccess(), "ice_resistance"), 1);
        player.setItemSlot(EquipmentSlot.OFFHAND, charm);
        for (LivingEntity immune : List.of(iceWearer, player)) {
            IceFreezeHelper.lock(immune, 300);
            worldTick();
            assertEquals(0, immune.getTicksFrozen());
        }
        // With the helmet removed the mob is no longer immune, yet frozen ticks stay at 10,
        // showing the lock was removed rather than paused.
        iceWearer.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        iceWearer.setTicksFrozen(10);
        worldTick();
        assertEquals(10, iceWearer.getTicksFrozen()); // the lock was dropped

        ServerLevel nether = server.getLevel(net.minecraft.world.level.Level.NETHER);
        LivingEntity away = new Monster(ZOMBIE, nether);
        nether.addFreshEntity(away);
        IceFreezeHelper.lock(away, 100);
        // icicles() counts across every level, so the nether mob's ice is part of this count.
        long ice = icicles();
        worldTick();
        assertEquals(ice, icicles()); // another level's sweep keeps a live mob's ice
    }

    @Test
    void astralFullSetRegenAndDamageRefill() {
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(LabyrinthModItems.ASTRAL_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(LabyrinthModItems.ASTRAL_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(LabyrinthModItems.ASTRAL_BOOTS));
        // Food 10 and saturation 3 let the test watch saturation pay for healing and food grow on
        // a refill.
        player.setHealth(10);
        player.getFoodData().setFoodLevel(10);
        player.getFoodData().setSaturation(3);
        level.setGameTime(10);
        serverTick();
        assertEquals(10.0F, player.getHealth()); // three pieces only
        // With three pieces the damage refill does not happen either.
        damage(DamageTypes.PLAYER_ATTACK);
        assertEquals(10, player.getFoodData().getFoodLevel());
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(LabyrinthModItems.ASTRAL_HELMET));
        serverTick();
        // The half heart costs half a point of saturation, 3 to 2.5.
        assertEquals(10.5F, player.getHealth());
        assertEquals(2.5F, player.getFoodData().getSaturationLevel());
        level.setGameTime(11);
        serverTick();
        level.setGameTime(20);
        level.getGameRules().set(GameRules.NATURAL_HEALTH_REGENERATION, false);
        serverTick();
        // Health stays 10.5 through both ticks: time 11 gives no heal, and at time 20 the gamerule
        // turned off above blocks it.
        assertEquals(10.5F, player.getHealth());

        player.getFoodData().setSaturation(0);
        level.setGameTime(100);
        damage(DamageTypes.PLAYER_ATTACK);
        // A refill adds 2 food and 4 saturation: 10 to 12, and 0 to 4.
        assertEquals(12, player.getFoodData().getFoodLevel());
        assertEquals(4.0F, player.getFoodData().getSaturationLevel());
        level.setGameTime(139);
        // Only 39 ticks after the refill at 100, so nothing is added.
        damage(DamageTypes.PLAYER_ATTACK); // cooldown
        level.setGameTime(140);
        // At 140 the cooldown is over, but starvation damage does not refill.
        damage(DamageTypes.STARVE);
        assertEquals(12, player.getFoodData().getFoodLevel());
        damage(DamageTypes.FALL);
        // Fall damage at 140 does refill: food 12 to 14, saturation 4 to 8.
        assertEquals(14, player.getFoodData().getFoodLevel());
        assertEquals(8.0F, player.getFoodData().getSaturationLevel());
        player.getFoodData().eat(new FoodProperties(2, 30, false)); // saturation past the food level, up to 35
        // 8 plus the meal's 30 would be 38, so the saturation ends at its cap of 35.
        assertEquals(35.0F, player.getFoodData().getSaturationLevel());
    }

    @Test
    @SuppressWarnings("unchecked")
    void trinketCompatWithAndWithoutTheMod() throws Exception {
        ItemStack charm = new ItemStack(LabyrinthModItems.CHARM);
        TrinketsApi.getAttachment(player).equip(charm);
        // Trinkets is not loaded yet, so the charm in the trinket slot is not found.
        assertTrue(CharmAbilities.findCharm(player).isEmpty());
        TrinketCompat.installItemHooks();
        // Hooks installed without the mod register a callback that refuses equipping the charm
        // from use.
        assertFalse(TrinketCallback.getCallback(LabyrinthModItems.CHARM).canEquipFromUse(charm, player));
        Field field = FabricLoader.class.getDeclaredField("mods");
        field.setAccessible(true);
        Map<String, ModContainer> mods = (Map<String, ModContainer>) field.get(FabricLoader.getInstance());
        // Putting a container into FabricLoader's private mods map makes the loader report
        // Trinkets as loaded without loading it.
        mods.put(TrinketCompat.MOD_ID, new ModContainer(TrinketCompat.MOD_ID, Map.of(), new ModContainer.Origin(List.of())));
        try {
            assertSame(charm, CharmAbilities.findCharm(player));
            ItemStack offhand = new ItemStack(LabyrinthModItems.CHARM);
            player.setItemSlot(EquipmentSlot.OFFHAND, offhand);
            // An offhand charm is returned ahead of the one in the trinket slot.
            assertSame(offhand, CharmAbilities.findCharm(player));
            TrinketCompat.installItemHooks();
            // With the mod now reported as loaded, installing the hooks again gives a callback
            // that allows equipping from use.
            assertTrue(TrinketCallback.getCallback(LabyrinthModItems.CHARM).canEquipFromUse(charm, player));
        } finally {
            // The loader map and the callback registry outlive this test instance, so both are
            // cleaned up even when an assertion fails.
            mods.remove(TrinketCompat.MOD_ID);
            TrinketCallback.CALLBACKS.remove(LabyrinthModItems.CHARM);
        }
    }

    // --- helpers ---

    LivingEntity mob() {
        // A zombie added to the overworld, so worldTick ticks it and its level's sweep covers it.
        Monster mob = new Monster(ZOMBIE, level);
        level.addFreshEntity(mob);
        return mob;
    }

    long icicles() {
        return java.util.stream.StreamSupport.stream(server.getAllLevels().spliterator(), false)
                .flatMap(l -> l.getAllEntities().stream()).filter(e -> e instanceof Display.BlockDisplay).count();
    }

    // The overworld's tick as the game runs it: each living entity ticks, then the level's end tick.
    void worldTick() {
        // Only overworld entities tick here; a mob in the nether is never ticked.
        level.getAllEntities().forEach(e -> { if (e instanceof LivingEntity living) living.tick(); });
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
    }

    void serverTick() {
        // Fires only the server's end-tick event; no entity or level tick runs.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    void damage(net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> type) {
        // Only the after-damage event fires with an amount of 1, so the player's health never
        // changes; the source has no attacker or direct entity.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(player, level.damageSources().source(type, null, null), 1F, 1F, false);
    }
}
