/*
 * Drives each charm enchantment through the game's normal paths and asserts on the outcome. The
 * paths are using and finishing items, hurting and attacking, goat-horn melodies, fishing hooks,
 * and the END_SERVER_TICK listeners that tick() fires. Each test equips a charm in the player's
 * off hand with equip, which replaces the whole charm, so each call sets every charm level anew.
 * The assertions check health, food, effects, attributes and the player's overlay messages. Random
 * outcomes use a fixed seed and a tolerance.
 */
package com.jalvino.labyrinth.util;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.PASS;

import com.jalvino.labyrinth.init.LabyrinthModAttributes;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.ToDoubleFunction;
import java.util.stream.IntStream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/**
 * JUnit builds a new instance for each test method, so every test starts with a fresh server, a
 * fresh level and two fresh players.
 */
class CharmAbilitiesTest extends ModTest {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    /**
     * The player stands at x = 0 and the friend one block away at x = 1, inside every sharing
     * range tested; player(4) makes a player outside the smaller ranges.
     */
    final ServerPlayer player = player(0);
    final ServerPlayer friend = player(1);

    @Test
    void oxygenFocusSpeedEatingAndMaintenanceThroughTheirHooks() throws Exception {
        // decreaseAirSupply is not public, so it is reached by reflection and called through
        // invoke.
        Method air = LivingEntity.class.getDeclaredMethod("decreaseAirSupply", int.class);
        air.setAccessible(true);
        // The seed makes the 1000 random air drains repeatable, so the rounded share is stable.
        player.getRandom().setSeed(5);
        levels("water_resistance", p -> {
            int undone = 0;
            // A call that returns the starting 300 counts as a drain the charm undid; for example
            // 213 undone gives 2.13, which rounds to 2 and becomes 0.2.
            for (int i = 0; i < 1000; i++) if ((int) invoke(air, p, 300) == 300) undone++;
            return Math.round(undone / 100.0) / 10.0; // the share of drains undone, to a tenth
        }, 0, 0.2, 0.5);
        ItemStack bow = new ItemStack(new BowItem(new Item.Properties()));
        // With 71999 ticks of use left, releaseUsing reports a shot, mapped to 1, only at focus
        // II.
        levels("focus", p -> bow.getItem().releaseUsing(bow, level, p, 71999) ? 1 : 0, 0, 0, 1); // one tick counts as two at II
        levels("focus", p -> CrossbowItem.getChargeDuration(bow, p), 25, 17, 12);
        // A mob has no charm, so it keeps the base 25.
        assertEquals(25, CrossbowItem.getChargeDuration(bow, mob(2)));
        ItemStack food = food();
        levels("speed_eating", p -> food.getItem().getUseDuration(food, p), 32, 26, 22, 16);

        ItemStack shield = blocker();
        equip("maintenance", 3); // past the table: no cooldown at all
        shield.get(DataComponents.BLOCKS_ATTACKS).disable(level, player, 5, shield);
        assertFalse(player.getCooldowns().isOnCooldown(shield));
        equip("maintenance", 2);
        // At maintenance II the shield disabled for 5 is still put on cooldown.
        shield.get(DataComponents.BLOCKS_ATTACKS).disable(level, player, 5, shield);
        assertTrue(player.getCooldowns().isOnCooldown(shield));
    }

    @Test
    void mushroomEaterStartsChewsAndFinishesEating() {
        ItemStack brown = hold(player, Items.BROWN_MUSHROOM);
        assertEquals(PASS, brown.getItem().use(level, player, MAIN_HAND));
        // EAT is reported even without the charm, so the animation alone does not mean the
        // mushroom can be eaten.
        assertEquals(ItemUseAnimation.EAT, brown.getItem().getUseAnimation(brown)); // no charm check
        assertEquals(ItemUseAnimation.NONE, Items.DIAMOND.getUseAnimation(new ItemStack(Items.DIAMOND)));
        // Without the charm this tick must record no sound; the single-sound assert below depends
        // on it.
        brown.onUseTick(level, player, 4); // no charm: no chewing
        equip("mushroom_eater", 1);
        ItemStack fungus = hold(player, Items.CRIMSON_FUNGUS);
        assertEquals(PASS, fungus.getItem().use(level, player, MAIN_HAND)); // fungus needs II
        BlockItem block = (BlockItem) hold(player, Items.BROWN_MUSHROOM).getItem();
        // While sneaking, useOn returns PASS and leaves the block path alone; standing, it starts
        // eating and returns CONSUME.
        player.setShiftKeyDown(true);
        assertEquals(PASS, block.useOn(new UseOnContext(player, MAIN_HAND)));
        player.setShiftKeyDown(false);
        assertEquals(CONSUME, block.useOn(new UseOnContext(player, MAIN_HAND)));
        assertSame(player.getMainHandItem(), player.getUseItem()); // eating at a full hunger bar
        // The use is stopped so the following use() starts a new one.
        player.stopUsingItem();
        assertEquals(CONSUME, brown.getItem().use(level, player, MAIN_HAND));
        assertEquals(32, brown.getItem().getUseDuration(brown, player));

        // Of the ticks with 3 and 4 left, exactly one plays the eat sound, at volume 0.5 or 1.
        brown.onUseTick(level, player, 3);
        brown.onUseTick(level, player, 4);
        assertEquals(1, level.sounds.size());
        assertEquals("entity.generic.eat", level.sounds.get(0).sound().location().getPath());
        assertTrue(List.of(0.5F, 1F).contains(level.sounds.get(0).volume()));

        equip("mushroom_eater", 2, "speed_eating", 3, "camaraderie", 1);
        // With speed eating III the fungus takes 16 ticks, the same as the food at that level.
        assertEquals(16, fungus.getItem().getUseDuration(fungus, player));
        // Both players start at 10 health and 10 food, so every gain is visible.
        for (ServerPlayer p : List.of(player, friend)) {
            p.setHealth(10);
            p.getFoodData().setFoodLevel(10);
        }
        ItemStack red = new ItemStack(Items.RED_MUSHROOM, 2);
        // Finishing a two-item stack returns the same stack shrunk to one.
        assertSame(red, red.finishUsingItem(level, player));
        assertEquals(1, red.getCount());
        // The eater gains 8 health, to 18, and 2 food, to 12.
        assertEquals(List.of(18F, 12F), List.of(player.getHealth(), (float) player.getFoodData().getFoodLevel()));
        assertEquals(10 + 8 / 3F, friend.getHealth(), 1e-4); // camaraderie I shares a third
        assertEquals(11, friend.getFoodData().getFoodLevel()); // once: the consumable share is skipped
        brown.finishUsingItem(level, player);
        // The friend's share of the 200-tick Resistance is truncated: 200 / 3 = 66.67 gives 66.
        assertEffect(200, 0, player, MobEffects.RESISTANCE);
        assertEffect(66, 0, friend, MobEffects.RESISTANCE);

        ItemStack stew = new ItemStack(Items.MUSHROOM_STEW);
        stew.finishUsingItem(level, player);
        // At mushroom eater II the stew gives no Regeneration; level III gives Regeneration II for
        // 100 ticks, and the friend gets 33 (100 / 3 truncated).
        assertNull(player.getActiveEffectsMap().get(MobEffects.REGENERATION));
        equip("mushroom_eater", 3, "camaraderie", 1);
        stew.finishUsingItem(level, player);
        assertEffect(100, 1, player, MobEffects.REGENERATION);
        assertEffect(33, 1, friend, MobEffects.REGENERATION);
    }

    @Test
    void finishingAnItemSharesItAndMayRefundOne() {
        ItemStack food = food();
        // The far player stands at x = 4, 4 blocks away. Pet constructors place both pets at x =
        // 1, one owned by the player and the stray owned by the far player.
        ServerPlayer far = player(4);
        Monster foe = mob(1);
        Pet pet = new Pet(player), stray = new Pet(far); // both next to the player
        // Food starts at 0 so that each share is measured exactly.
        friend.getFoodData().setFoodLevel(0);
        far.getFoodData().setFoodLevel(0);
        food.finishUsingItem(level, player);
        assertEquals(0, friend.getFoodData().getFoodLevel());
        equip("camaraderie", 1);
        food.finishUsingItem(level, player);
        assertEquals(2, friend.getFoodData().getFoodLevel());
        assertEffect(100, 1, friend, MobEffects.STRENGTH);
        assertNull(friend.getActiveEffectsMap().get(MobEffects.WITHER)); // chance effects are not shared
        // Four blocks is out of range at level I.
        assertEquals(0, far.getFoodData().getFoodLevel());
        assertEffect(100, 1, pet, MobEffects.STRENGTH);
        // Only pets owned by the eater share; a hostile mob and another player's pet get nothing.
        assertTrue(foe.getActiveEffects().isEmpty() && stray.getActiveEffects().isEmpty());
        equip("camaraderie", 4);
        food.finishUsingItem(level, player);
        // At camaraderie IV the player 4 blocks away gets the full 6 food and the full 300 ticks.
        assertEquals(6, far.getFoodData().getFoodLevel());
        assertEffect(300, 1, far, MobEffects.STRENGTH);

        equip("satisfaction", 3);
        // Seeded so that the refund count out of 100 meals stays repeatable.
        player.getRandom().setSeed(2);
        for (int i = 0; i < 100; i++) {
            food.finishUsingItem(level, player);
            new ItemStack(Items.DIAMOND).finishUsingItem(level, player); // not consumable: never refunded
        }
        // Occupied slots among the 36 main inventory slots count as refunds; about 20 of 100 (±8)
        // are expected, each with one trigger message.
        long refunds = IntStream.range(0, 36).filter(i -> !player.getInventory().getItem(i).isEmpty()).count();
        assertEquals(20, refunds, 8);
        assertEquals(refunds, player.overlayMessages.size());
        assertEquals(CharmAbilities.triggerMessage("satisfaction"), last(player));
    }

    @Test
    void blockingStartsAGuardStanceWindow() {
        // Holding a blocking item and starting its use puts the player in a blocking state before
        // the hits.
        player.setItemSlot(EquipmentSlot.MAINHAND, blocker());
        player.startUsingItem(MAIN_HAND);
        for (int lvl = 1; lvl <= 2; lvl++) {
            equip("guard_stance", lvl);
            // A 0-damage hit blocks nothing, so after a tick the attack damage stays at the base
            // 1.0.
            player.hurtServer(level, source(DamageTypes.FALL), 0); // nothing blocked: no window
            tick(1);
            assertEquals(1.0, attr(Attributes.ATTACK_DAMAGE));
            // The 4 fall damage is fully blocked, so health stays 20 and the window opens.
            player.hurtServer(level, source(DamageTypes.FALL), 4);
            assertEquals(20F, player.getHealth());
            tick(100);
            assertEquals(1.0 + 0.2 * lvl, attr(Attributes.ATTACK_DAMAGE), 1e-9);
            assertEquals(CharmAbilities.triggerMessage("guard_stance"), last(player));
            // The next tick, the 101st, removes the bonus and sends the ended message. The loop
            // then shows that level II opens a new window.
            tick(1);
            assertEquals(1.0, attr(Attributes.ATTACK_DAMAGE), 1e-9);
            assertEquals(CharmAbilities.endedMessage("guard_stance"), last(player));
        }
    }

    @Test
    void fishingMasterRollsSlowsTheBiteAndAddsACatch() throws Exception {
        // The fishing loot table holds a single wheat pool, so any extra catch can only be wheat.
        server.reloadableRegistries().putLootTable(BuiltInLootTables.FISHING,
                LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.WHEAT))).build());
        Method catching = FishingHook.class.getDeclaredMethod("catchingFish", BlockPos.class);
        Field lured = FishingHook.class.getDeclaredField("timeUntilLured"), hooked = FishingHook.class.getDeclaredField("timeUntilHooked");
        catching.setAccessible(true);
        lured.setAccessible(true);
        hooked.setAccessible(true);
        // Without the charm, creating a hook sends no message.
        new FishingHook(player, level, 0, 0);
        assertTrue(player.overlayMessages.isEmpty());
        equip("fishing_master", 1);
        player.getRandom().setSeed(8);
        List<FishingHook> flagged = new ArrayList<>();
        FishingHook plain = null;
        // A hook counts as flagged when creating it adds an overlay message; about 150 of 500
        // (±30) should be, and plain keeps the last unflagged hook.
        for (int i = 0; i < 500; i++) {
            int before = player.overlayMessages.size();
            FishingHook hook = new FishingHook(player, level, 0, 0);
            if (player.overlayMessages.size() > before) flagged.add(hook);
            else plain = hook;
        }
        assertEquals(150, flagged.size(), 30);
        assertEquals(flagged.size(), player.overlayMessages.size());
        assertEquals(CharmAbilities.triggerMessage("fishing_master"), last(player));
        // Setting the hook timer to 11 on the second flagged hook puts it in the bite-wait phase,
        // so the scaling shows on timeUntilHooked.
        hooked.setInt(flagged.get(1), 11);
        for (FishingHook hook : List.of(flagged.get(0), plain, flagged.get(1))) {
            catching.invoke(hook, hook.blockPosition());
            catching.invoke(hook, hook.blockPosition());
        }
        // 100 × 1.5 or 10 × 1.5, once per hook
        assertEquals(List.of(149, 99, 14), List.of(lured.getInt(flagged.get(0)), lured.getInt(plain), hooked.getInt(flagged.get(1))));
        // reeled in before a bite, even a flagged hook adds nothing
        plain.retrieve(ItemStack.EMPTY);
        flagged.get(0).retrieve(ItemStack.EMPTY);
        assertTrue(level.getAllEntities().stream().noneMatch(ItemEntity.class::isInstance));
        // Fourteen more calls run the second flagged hook's 14-tick hook timer down, so it has a
        // bite when it is retrieved.
        for (int t = 0; t < 14; t++) catching.invoke(flagged.get(1), flagged.get(1).blockPosition());
        flagged.get(1).setPos(3, 60, 0);
        flagged.get(1).retrieve(ItemStack.EMPTY);
        // The first item entity found must be wheat sitting at the hook's new spot (3, 60, 0) and
        // moving only upward at 0.2.
        ItemEntity extra = (ItemEntity) level.getAllEntities().stream().filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        assertTrue(extra.getItem().is(Items.WHEAT));
        assertEquals(List.of(new Vec3(3, 60, 0), new Vec3(0, 0.2, 0)), List.of(extra.position(), extra.getDeltaMovement()));
    }

    @Test
    void hornMaestroMelodiesPlayAndExpire() {
        Registry<Instrument> instruments = server.registryAccess().lookupOrThrow(Registries.INSTRUMENT);
        for (String m : List.of("ponder", "sing", "seek", "feel", "admire", "call", "yearn", "dream")) {
            // Each melody is registered as a goat-horn instrument with no sound event, named by
            // its melody.
            instruments.register(Identifier.withDefaultNamespace(m + "_goat_horn"), new Instrument(null, 1F, 1F, Component.literal(m)));
        }
        ServerPlayer far = player(4);
        // The foe stands 10 blocks away, beyond the shares but reached by the call melody.
        Monster foe = mob(10);
        equip("horn_maestro", 2, "camaraderie", 2); // II plays 600 ticks; camaraderie II shares 2/3 within 3 blocks
        play("feel");
        // The player gets Resistance II for 600 ticks, the friend 2/3 of that (400), and the
        // player 4 blocks away gets none.
        assertEffect(600, 1, player, MobEffects.RESISTANCE);
        assertEffect(400, 1, friend, MobEffects.RESISTANCE);
        assertNull(far.getActiveEffectsMap().get(MobEffects.RESISTANCE));
        assertEquals(CharmAbilities.triggerMessage("horn_maestro"), last(player));

        equip("horn_maestro", 1);
        // Low health, no food and an active Wither show what the three melodies below restore and
        // which effects sing leaves alone.
        player.setHealth(5);
        player.getFoodData().setFoodLevel(0);
        player.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, 0));
        for (String m : List.of("admire", "dream", "sing")) play(m);
        // Together the melodies raise health from 5 to 15 and food from 0 to 6.
        assertEquals(List.of(15F, 6F), List.of(player.getHealth(), (float) player.getFoodData().getFoodLevel()));
        assertEffect(1200, 1, player, MobEffects.RESISTANCE); // sing adds 600 ticks to beneficial effects only
        // Wither keeps its 100 ticks and amplifier 0.
        assertEffect(100, 0, player, MobEffects.WITHER);
        play("seek");
        tick(1);
        // Seek raises crit damage from the base 1.35 to 1.65 on the next tick.
        assertEquals(1.65, attr(LabyrinthModAttributes.CRIT_DAMAGE), 1e-9);
        play("ponder");
        tick(1);
        // Ponder brings crit rate 0.1 and returns crit damage to 1.35, so the two melodies do not
        // stack.
        assertArrayEquals(new double[] {0.1, 1.35}, new double[] {attr(LabyrinthModAttributes.CRIT_RATE), attr(LabyrinthModAttributes.CRIT_DAMAGE)}, 1e-9);
        // Under ponder a melee hit deals 1.05 instead of the base 1.
        assertEquals(1.05F, hit(foe), 1e-5);
        play("yearn");
        tick(1);
        // Yearn lifts attack damage from 1 to 3; at game time 300 the bonus has ended.
        assertEquals(3.0, attr(Attributes.ATTACK_DAMAGE));
        level.setGameTime(300);
        tick(1);
        assertEquals(1.0, attr(Attributes.ATTACK_DAMAGE));
        play("call");
        // Call slows the foe from 0.7 to 0.42, a 40 % cut (0.7 × 0.6), until game time 600.
        assertEquals(0.42, foe.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        level.setGameTime(600);
        tick(1);
        assertEquals(0.7, foe.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void incomingDamageCharmsAndGutsThroughHurt() {
        DamageSource fall = source(DamageTypes.FALL), drown = source(DamageTypes.DROWN), starve = source(DamageTypes.STARVE);
        // Starvation is bound to BYPASSES_ARMOR, so it stands in the tests for damage that
        // bypasses armor.
        server.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).bindTag(DamageTypeTags.BYPASSES_ARMOR, List.of(starve.typeHolder()));
        equip("defense_boost", 2);
        // Defense boost II takes 5 fall to 4 and 1 fall to 0, and leaves armor-bypassing
        // starvation at 5.
        assertEquals(List.of(4F, 5F, 0F), List.of(taken(fall, 5), taken(starve, 5), taken(fall, 1)));
        equip("defense_boost", 4);
        // Level IV takes 5 to 3.
        assertEquals(3F, taken(fall, 5));

        equip("airborne", 1);
        player.fallDistance = 3;
        assertEquals(8F, taken(fall, 10));
        equip("airborne", 2);
        assertEquals(List.of(0F, 10F), List.of(taken(fall, 10), taken(drown, 10))); // a fall under 6 blocks is caught
        player.fallDistance = 8;
        // At 8 blocks airborne II halves the fall damage, 10 to 5.
        assertEquals(5F, taken(fall, 10));
        equip("water_resistance", 1);
        assertEquals(10F, taken(drown, 10));
        equip("water_resistance", 2);
        assertEquals(8F, taken(drown, 10));

        equip("divine_blessing", 5); // a fifth of the hits lose 70 %, each announced
        // Starvation is used so that armor-based cuts cannot mix in; the seed fixes which of the
        // 500 hits are reduced.
        player.getRandom().setSeed(3);
        int reduced = 0;
        for (int i = 0; i < 500; i++) {
            float out = taken(starve, 10);
            if (out != 10F) {
                // A reduced hit always takes exactly 3 of 10.
                assertEquals(3F, out, 1e-5);
                reduced++;
            }
        }
        assertEquals(100, reduced, 25);
        assertEquals(reduced, player.overlayMessages.size());

        equip("guts", 1);
        // At 10 health guts survives a 30 hit and announces it once; at 4 health the player dies
        // without a message.
        for (float health : new float[] {10, 4}) {
            player.setHealth(health);
            player.hurtServer(level, starve, 30);
        }
        assertEquals(List.of(CharmAbilities.triggerMessage("guts")), player.overlayMessages.subList(reduced, player.overlayMessages.size()));
        assertEquals(0F, player.getHealth()); // at 4 HP guts does not hold
        player.setHealth(10);
        // Generic kill damage goes through guts even at 10 health.
        player.hurtServer(level, source(DamageTypes.GENERIC_KILL), 30);
        assertEquals(0F, player.getHealth());
    }

    @Test
    void statCharmsFollowTheServerTick() {
        equip("attack_boost", 5, "critical_eye", 2, "critical_boost", 2, "health_boost", 2);
        tick(1);
        // Attack 3, crit rate 0.15, crit damage 1.65 and max health 26 appear only after a tick,
        // not on equipping.
        assertArrayEquals(new double[] {3, 0.15, 1.65, 26}, stats(), 1e-9);
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        // With the charm removed, the next tick restores the base 1, 0, 1.35 and 20.
        tick(1);
        assertArrayEquals(new double[] {1, 0, 1.35, 20}, stats(), 1e-9);

        equip("unscathed", 2);
        tick(1);
        // At full health unscathed II adds 2 attack damage; dropping to 19 health removes it on
        // the next tick.
        assertEquals(3.0, attr(Attributes.ATTACK_DAMAGE));
        assertEquals(CharmAbilities.triggerMessage("unscathed"), last(player));
        player.setHealth(19);
        tick(1);
        assertEquals(1.0, attr(Attributes.ATTACK_DAMAGE));
        assertEquals(CharmAbilities.endedMessage("unscathed"), last(player));

        equip("full_stomach", 1, "ice_resistance", 1);
        // For 199 ticks there is no crit rate yet.
        tick(199);
        assertEquals(0.0, attr(LabyrinthModAttributes.CRIT_RATE));
        player.setTicksFrozen(100);
        // On the 200th tick crit rate 0.1 appears and the 100 frozen ticks are cleared to 0.
        tick(1);
        assertEquals(0.1, attr(LabyrinthModAttributes.CRIT_RATE), 1e-9);
        assertEquals(0, player.getTicksFrozen());
        player.getFoodData().setFoodLevel(19);
        // Food at 19 removes the crit rate on the next tick.
        tick(1);
        assertEquals(0.0, attr(LabyrinthModAttributes.CRIT_RATE));
    }

    @Test
    void outgoingDamageCharmsAndProvokeOnHits() {
        Monster mob = mob(1);
        equip("desperation", 1);
        // 5.9 of 20 health is under 30 %, so a base 1 hit becomes 1.2; at exactly 6 (30 %) it
        // stays 1.
        player.setHealth(5.9F); // below 30 %
        assertEquals(1.2F, hit(mob), 1e-5);
        tick(1);
        assertEquals(CharmAbilities.triggerMessage("desperation"), last(player));
        player.setHealth(6);
        assertEquals(1F, hit(mob), 1e-5);
        equip("desperation", 2);
        player.setHealth(1.9F); // below 10 %
        // Desperation II at 1.9 health, under 10 %, doubles the hit to 2.
        assertEquals(2F, hit(mob), 1e-5);
        FishingHook arrow = new FishingHook(EntityTypes.FISHING_BOBBER, level);
        arrow.setOwner(player);
        mob.setHealth(20);
        // A projectile owned by the player is also doubled, 5 to 10.
        mob.hurtOrSimulate(level.damageSources().source(DamageTypes.PLAYER_ATTACK, arrow, player), 5);
        assertEquals(10F, mob.getHealth(), 1e-5);

        equip("turnabout", 2);
        player.setHealth(20);
        // Burning for one tick and then 599 more ticks still leaves the 1.1 bonus; the 600th tick
        // after the fire ends it.
        player.igniteForSeconds(5);
        tick(1);
        player.clearFire();
        tick(599);
        assertEquals(1.1F, hit(mob), 1e-5);
        assertEquals(CharmAbilities.triggerMessage("turnabout"), last(player));
        tick(1);
        assertEquals(1F, hit(mob), 1e-5);

        equip("provoke", 1);
        // A hit makes the mob target the player; once the target is cleared, the next tick sets it
        // back and sends the trigger message.
        player.attack(mob);
        assertSame(player, mob.getTarget());
        mob.setTarget(null);
        tick(1);
        assertSame(player, mob.getTarget());
        assertEquals(CharmAbilities.triggerMessage("provoke"), last(player));
        // At game time 400 the provoke effect ends.
        level.setGameTime(400);
        tick(1);
        assertEquals(CharmAbilities.endedMessage("provoke"), last(player));
    }

    @Test
    void fastingLowersExhaustionAfterSixHundredTicksWithoutFood() {
        FoodData food = player.getFoodData();
        equip("fasting", 2);
        // After 599 ticks without food the charm is inactive, so exhaustion adds in full (1) and
        // no message is sent.
        tick(599);
        food.addExhaustion(1);
        assertEquals(1F, food.getExhaustionLevel());
        assertTrue(player.overlayMessages.isEmpty());
        // The 600th tick triggers it; fasting II then halves the next 1 exhaustion to 0.5, giving
        // 1.5.
        tick(1);
        assertEquals(List.of(CharmAbilities.triggerMessage("fasting")), player.overlayMessages);
        food.addExhaustion(1);
        assertEquals(1.5F, food.getExhaustionLevel());
        // Lowering food to 10 keeps fasting active with no new message; raising it to 11 ends it,
        // and the next 1 adds in full: 1.5 + 1 = 2.5.
        food.setFoodLevel(10);
        tick(1);
        assertEquals(1, player.overlayMessages.size());
        food.setFoodLevel(11);
        tick(1);
        assertEquals(CharmAbilities.endedMessage("fasting"), last(player));
        food.addExhaustion(1);
        assertEquals(2.5F, food.getExhaustionLevel());
    }

    // --- helpers ---

    ServerPlayer player(double x) {
        // Spawns a player at (x, 64, 0) in the test level.
        ServerPlayer p = new ServerPlayer(level);
        p.setPos(x, 64, 0);
        level.addFreshEntity(p);
        return p;
    }

    Monster mob(double x) {
        Monster mob = new Monster(ZOMBIE, level);
        mob.setPos(x, 64, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * A monster that names its owner by UUID, placed at x = 1, one block from the player, so it
     * counts as a pet in sharing checks.
     */
    class Pet extends Monster implements OwnableEntity {
        final Player owner;

        Pet(Player owner) {
            super(ZOMBIE, level);
            this.owner = owner;
            setPos(1, 64, 0);
            level.addFreshEntity(this);
        }

        @Override
        public EntityReference<LivingEntity> getOwnerReference() {
            return new EntityReference<>(owner.getUUID());
        }
    }

    // A fresh charm in the off hand with the given id/level pairs (level 0 leaves it out), from the shipped enchantments.
    void equip(Object... idLevels) {
        // Items are read in pairs: a String id, then an int level. An unknown id throws from
        // orElseThrow, and the new stack replaces any earlier charm.
        ItemStack charm = new ItemStack(LabyrinthModItems.CHARM);
        Registry<Enchantment> registry = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (int i = 0; i < idLevels.length; i += 2) {
            Holder<Enchantment> holder = registry.get(Identifier.fromNamespaceAndPath("labyrinth", (String) idLevels[i])).orElseThrow();
            if ((int) idLevels[i + 1] > 0) charm.enchant(holder, (int) idLevels[i + 1]);
        }
        player.setItemSlot(EquipmentSlot.OFFHAND, charm);
    }

    void levels(String id, ToDoubleFunction<ServerPlayer> value, double... expected) {
        // The array index is the charm level, so expected[0] is the value with no charm; the
        // failure message names the id and the level.
        for (int lvl = 0; lvl < expected.length; lvl++) {
            equip(id, lvl);
            assertEquals(expected[lvl], value.applyAsDouble(player), 1e-6, id + " " + lvl);
        }
    }

    void tick(int times) {
        // Only END_SERVER_TICK listeners run; tests that need game time to pass set it on the
        // level themselves.
        for (int i = 0; i < times; i++) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    // Food 6/6 with Strength II always and Wither at a 50 % chance, eaten in 32 ticks.
    static ItemStack food() {
        // A diamond made edible: 6 nutrition, 6 saturation, and 1.6 seconds of use, which is 32
        // ticks at 20 per second.
        ItemStack food = new ItemStack(Items.DIAMOND);
        food.set(DataComponents.FOOD, new FoodProperties(6, 6F, false));
        food.set(DataComponents.CONSUMABLE, new Consumable(1.6F, ItemUseAnimation.EAT, null, true, List.of(
                new ApplyStatusEffectsConsumeEffect(List.of(new MobEffectInstance(MobEffects.STRENGTH, 300, 1)), 1F),
                new ApplyStatusEffectsConsumeEffect(List.of(new MobEffectInstance(MobEffects.WITHER, 300, 0)), 0.5F))));
        return food;
    }

    static ItemStack blocker() {
        // A diamond given a blocks-attacks component, so it acts as the shield in blocking and
        // maintenance tests.
        ItemStack shield = new ItemStack(Items.DIAMOND);
        shield.set(DataComponents.BLOCKS_ATTACKS, new BlocksAttacks(0, 1, List.of(), null, Optional.empty(), Optional.empty(), Optional.empty()));
        return shield;
    }

    void play(String melody) {
        // Plays the instrument registered in the test as <melody>_goat_horn, as a horn use would.
        InstrumentItem.play(level, player, server.registryAccess().lookupOrThrow(Registries.INSTRUMENT)
                .getValue(Identifier.withDefaultNamespace(melody + "_goat_horn")));
    }

    // The damage a melee hit of the player takes off a target at full health.
    float hit(LivingEntity target) {
        // The target is reset to 20 first, so the returned damage never depends on earlier hits.
        target.setHealth(20);
        player.attack(target);
        return 20 - target.getHealth();
    }

    float taken(DamageSource source, float amount) {
        // Resets the player to 20 health before each hit; any amount over 20 shows up as 20.
        player.setHealth(20);
        player.hurtServer(level, source, amount);
        return 20 - player.getHealth();
    }

    static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void assertEffect(int duration, int amplifier, LivingEntity entity, Holder<MobEffect> effect) {
        MobEffectInstance instance = entity.getActiveEffectsMap().get(effect);
        // Duration and amplifier are compared as one list, so a failure shows both values; an
        // absent effect fails with a NullPointerException.
        assertEquals(List.of(duration, amplifier), List.of(instance.getDuration(), instance.getAmplifier()));
    }

    DamageSource source(ResourceKey<DamageType> type) {
        // Builds a damage source of the given type with no direct or causing entity.
        return level.damageSources().source(type, null, null);
    }

    double attr(Holder<Attribute> attribute) {
        return player.getAttributeValue(attribute);
    }

    double[] stats() {
        return new double[] {attr(Attributes.ATTACK_DAMAGE), attr(LabyrinthModAttributes.CRIT_RATE),
                attr(LabyrinthModAttributes.CRIT_DAMAGE), attr(Attributes.MAX_HEALTH)};
    }

    static Component last(ServerPlayer player) {
        // Returns the newest overlay message; it throws if the player has received none.
        return player.overlayMessages.get(player.overlayMessages.size() - 1);
    }
}
