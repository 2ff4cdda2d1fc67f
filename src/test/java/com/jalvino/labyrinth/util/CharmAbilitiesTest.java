package com.jalvino.labyrinth.util;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import java.util.List;
import java.util.function.ToDoubleFunction;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;

class CharmAbilitiesTest extends ModTest {
    static final EntityType<Monster> ZOMBIE = new EntityType<>("zombie", Monster::new, 0.6F, 1.95F);
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player = player(0);
    final ServerPlayer friend = player(1);

    @Test
    void multipliersAndChancesAtEachLevel() {
        levels("water_resistance", CharmAbilities::oxygenDrainMultiplier, 1, 0.8, 0.5, 0.5);
        levels("focus", CharmAbilities::chargeRateMultiplier, 1, 1 / 0.7, 2, 1);
        levels("speed_eating", CharmAbilities::useDurationMultiplier, 1, 0.8, 0.7, 0.5, 1);
        levels("maintenance", CharmAbilities::maintenanceDisableMultiplier, 1, 0.8, 0.5, 0);
        levels("satisfaction", CharmAbilities::satisfactionChance, 0, 0.1, 0.15, 0.2, 0);
        levels("ice_resistance", p -> CharmAbilities.immuneToFreeze(p) ? 1 : 0, 0, 1);
        levels("fishing_master", p -> {
            p.getRandom().setSeed(8);
            int hits = 0;
            for (int i = 0; i < 1000; i++) if (CharmAbilities.rollFishingMaster(p)) hits++;
            return Math.round(hits / 100.0) / 10.0; // the share of hits, to a tenth
        }, 0, 0.3);
    }

    @Test
    void mushroomEaterStartsEatsAndShares() {
        ItemStack brown = new ItemStack(Items.BROWN_MUSHROOM), fungus = new ItemStack(Items.CRIMSON_FUNGUS);
        player.setItemSlot(EquipmentSlot.MAINHAND, brown);
        assertNull(CharmAbilities.tryStartMushroomEat(player, brown, InteractionHand.MAIN_HAND));
        equip("mushroom_eater", 1);
        assertNull(CharmAbilities.tryStartMushroomEat(player, fungus, InteractionHand.MAIN_HAND)); // fungus needs II
        assertFalse(player.isUsingItem());
        // starts at a full hunger bar
        assertEquals(InteractionResult.CONSUME, CharmAbilities.tryStartMushroomEat(player, brown, InteractionHand.MAIN_HAND));
        assertSame(brown, player.getUseItem());

        equip("mushroom_eater", 2, "speed_eating", 3, "camaraderie", 1);
        assertEquals(2, CharmAbilities.mushroomEatLevel(player, Items.CRIMSON_FUNGUS));
        assertEquals(16, CharmAbilities.mushroomUseTicks(player));
        for (ServerPlayer p : List.of(player, friend)) {
            p.setHealth(10);
            p.getFoodData().setFoodLevel(10);
        }
        CharmAbilities.eatMushroom(level, player, new ItemStack(Items.RED_MUSHROOM), Items.RED_MUSHROOM);
        assertEquals(18, player.getHealth());
        assertEquals(12, player.getFoodData().getFoodLevel());
        assertEquals(10 + 8 / 3F, friend.getHealth(), 1e-4); // camaraderie I shares a third
        assertEquals(11, friend.getFoodData().getFoodLevel());
        CharmAbilities.eatMushroom(level, player, brown, Items.BROWN_MUSHROOM);
        assertEffect(200, 0, player, MobEffects.RESISTANCE);
        assertEffect(66, 0, friend, MobEffects.RESISTANCE);

        CharmAbilities.applyMushroomStewBonus(player);
        assertNull(player.getActiveEffectsMap().get(MobEffects.REGENERATION));
        equip("mushroom_eater", 3, "camaraderie", 1);
        CharmAbilities.applyMushroomStewBonus(player);
        assertEffect(100, 1, player, MobEffects.REGENERATION);
        assertEffect(33, 1, friend, MobEffects.REGENERATION);
    }

    @Test
    void camaraderieSharesConsumablesAndMelodiesByLevel() {
        ItemStack food = new ItemStack(Items.DIAMOND);
        food.set(DataComponents.FOOD, new FoodProperties(6, 6F, false));
        food.set(DataComponents.CONSUMABLE, new Consumable(1.6F, ItemUseAnimation.EAT, null, true, List.of(
                new ApplyStatusEffectsConsumeEffect(List.of(new MobEffectInstance(MobEffects.STRENGTH, 300, 1)), 1F),
                new ApplyStatusEffectsConsumeEffect(List.of(new MobEffectInstance(MobEffects.WITHER, 300, 0)), 0.5F))));
        ServerPlayer far = player(4);
        Monster foe = new Monster(ZOMBIE, level);
        foe.setPos(1, 64, 0);
        level.addFreshEntity(foe);
        friend.getFoodData().setFoodLevel(0);
        far.getFoodData().setFoodLevel(0);
        assertFalse(CharmAbilities.hasCamaraderie(player));
        equip("camaraderie", 1);
        assertTrue(CharmAbilities.hasCamaraderie(player));
        CharmAbilities.shareConsumable(level, player, food);
        assertEquals(2, friend.getFoodData().getFoodLevel());
        assertEffect(100, 1, friend, MobEffects.STRENGTH);
        assertNull(friend.getActiveEffectsMap().get(MobEffects.WITHER)); // chance effects are not shared
        assertEquals(0, far.getFoodData().getFoodLevel());
        assertTrue(foe.getActiveEffects().isEmpty());
        equip("camaraderie", 4);
        CharmAbilities.shareConsumable(level, player, food);
        assertEquals(6, far.getFoodData().getFoodLevel());
        assertEffect(300, 1, far, MobEffects.STRENGTH);

        // horn maestro II plays "feel" for 600 ticks; camaraderie II shares 2/3 within 3 blocks
        Registry<Instrument> instruments = server.registryAccess().lookupOrThrow(Registries.INSTRUMENT);
        for (String m : List.of("ponder", "sing", "seek", "feel", "admire", "call", "yearn", "dream")) {
            Identifier id = Identifier.withDefaultNamespace(m + "_goat_horn");
            if (instruments.get(id).isEmpty()) instruments.register(id, new Instrument(null, 1F, 1F, Component.literal(m)));
        }
        equip("horn_maestro", 2, "camaraderie", 2);
        CharmAbilities.onHornPlay(level, player, instruments.getValue(Identifier.withDefaultNamespace("feel_goat_horn")));
        assertEffect(600, 1, player, MobEffects.RESISTANCE);
        assertEffect(400, 1, friend, MobEffects.RESISTANCE);
        assertNull(far.getActiveEffectsMap().get(MobEffects.RESISTANCE));
        assertEquals(CharmAbilities.triggerMessage("horn_maestro"), last(player));
    }

    @Test
    void guardStanceBoostsAttackForAHundredSyncsAfterABlock() {
        equip("critical_eye", 1);
        CharmAbilities.onGuardStanceBlock(player); // no guard stance on the charm: no window
        equip("guard_stance", 1);
        CharmAbilities.sync(player);
        assertEquals(1.0, attack());
        for (int lvl = 1; lvl <= 2; lvl++) {
            equip("guard_stance", lvl);
            CharmAbilities.onGuardStanceBlock(player);
            for (int i = 0; i < 100; i++) CharmAbilities.sync(player);
            assertEquals(1.0 + 0.2 * lvl, attack(), 1e-9);
            assertEquals(CharmAbilities.triggerMessage("guard_stance"), last(player));
            CharmAbilities.sync(player);
            assertEquals(1.0, attack(), 1e-9);
            assertEquals(CharmAbilities.endedMessage("guard_stance"), last(player));
        }
    }

    @Test
    void incomingDamageCharmsAndGuts() {
        DamageSource fall = source(DamageTypes.FALL), drown = source(DamageTypes.DROWN), starve = source(DamageTypes.STARVE);
        server.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).bindTag(DamageTypeTags.BYPASSES_ARMOR, List.of(starve.typeHolder()));
        equip("defense_boost", 2);
        assertEquals(4F, CharmAbilities.modifyIncomingDamage(player, fall, 5));
        assertEquals(5F, CharmAbilities.modifyIncomingDamage(player, starve, 5));
        equip("defense_boost", 9); // past the table: its last entry
        assertEquals(3F, CharmAbilities.modifyIncomingDamage(player, fall, 5));
        assertEquals(0F, CharmAbilities.modifyIncomingDamage(player, fall, 1));

        equip("airborne", 1);
        player.fallDistance = 3;
        assertEquals(8F, CharmAbilities.modifyIncomingDamage(player, fall, 10));
        equip("airborne", 2);
        assertEquals(0F, CharmAbilities.modifyIncomingDamage(player, fall, 10));
        player.fallDistance = 8;
        assertEquals(5F, CharmAbilities.modifyIncomingDamage(player, fall, 10));
        assertEquals(10F, CharmAbilities.modifyIncomingDamage(player, drown, 10));

        equip("water_resistance", 1);
        assertEquals(10F, CharmAbilities.modifyIncomingDamage(player, drown, 10));
        equip("water_resistance", 2);
        assertEquals(8F, CharmAbilities.modifyIncomingDamage(player, drown, 10));
        assertEquals(10F, CharmAbilities.modifyIncomingDamage(new Monster(ZOMBIE, level), drown, 10));

        // divine blessing V: a fifth of the hits lose 70 %, each announced
        equip("divine_blessing", 5);
        player.getRandom().setSeed(3);
        int reduced = 0;
        for (int i = 0; i < 500; i++) {
            float out = CharmAbilities.modifyIncomingDamage(player, starve, 10);
            if (out != 10F) {
                assertEquals(3F, out, 1e-5);
                reduced++;
            }
        }
        assertEquals(100, reduced, 25);
        assertEquals(reduced, player.overlayMessages.size());
        assertEquals(CharmAbilities.triggerMessage("divine_blessing"), last(player));

        equip("guts", 1);
        assertEquals(1, CharmAbilities.charmLevel(player, "guts"));
        CharmAbilities.announceGuts(player);
        assertEquals(CharmAbilities.triggerMessage("guts"), last(player));
    }

    @Test
    void desperationAndTurnaboutMultiplyOutgoingDamage() {
        equip("desperation", 1);
        player.setHealth(5.9F); // below 30 %
        assertEquals(1.2F, CharmAbilities.damageMultiplier(player), 1e-6);
        player.setHealth(6);
        assertEquals(1F, CharmAbilities.damageMultiplier(player));
        equip("desperation", 3); // acts as II: below 10 %
        player.setHealth(1.9F);
        assertEquals(2F, CharmAbilities.damageMultiplier(player));
        player.setHealth(2);
        assertEquals(1F, CharmAbilities.damageMultiplier(player));

        equip("turnabout", 2);
        player.igniteForSeconds(5);
        CharmAbilities.sync(player);
        assertEquals(1F, CharmAbilities.damageMultiplier(player));
        player.clearFire();
        for (int i = 0; i < 599; i++) {
            CharmAbilities.sync(player);
            assertEquals(1.1F, CharmAbilities.damageMultiplier(player), 1e-6);
        }
        assertEquals(CharmAbilities.triggerMessage("turnabout"), last(player));
        CharmAbilities.sync(player);
        assertEquals(1F, CharmAbilities.damageMultiplier(player));
    }

    @Test
    void fastingStartsAfterSixHundredSyncsWithoutFoodRising() {
        equip("fasting", 2);
        for (int i = 0; i < 599; i++) CharmAbilities.sync(player);
        assertTrue(player.overlayMessages.isEmpty());
        CharmAbilities.sync(player);
        assertEquals(List.of(CharmAbilities.triggerMessage("fasting")), player.overlayMessages);
        player.getFoodData().setFoodLevel(10);
        CharmAbilities.sync(player);
        assertEquals(1, player.overlayMessages.size());
        player.getFoodData().setFoodLevel(11);
        CharmAbilities.sync(player);
        assertEquals(CharmAbilities.endedMessage("fasting"), last(player));
    }

    // --- helpers ---

    ServerPlayer player(double x) {
        ServerPlayer p = new ServerPlayer(level);
        p.setPos(x, 64, 0);
        level.addFreshEntity(p);
        return p;
    }

    // A fresh charm in the off hand with the given id/level pairs (level 0 leaves it out).
    void equip(Object... idLevels) {
        ItemStack charm = new ItemStack(LabyrinthModItems.CHARM);
        Registry<Enchantment> registry = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (int i = 0; i < idLevels.length; i += 2) {
            Identifier id = Identifier.fromNamespaceAndPath("labyrinth", (String) idLevels[i]);
            Holder<Enchantment> holder = registry.get(id).<Holder<Enchantment>>map(h -> h)
                    .orElseGet(() -> registry.register(id, new Enchantment(Component.literal(id.getPath()), null)));
            if ((int) idLevels[i + 1] > 0) charm.enchant(holder, (int) idLevels[i + 1]);
        }
        player.setItemSlot(EquipmentSlot.OFFHAND, charm);
    }

    void levels(String id, ToDoubleFunction<ServerPlayer> value, double... expected) {
        for (int lvl = 0; lvl < expected.length; lvl++) {
            equip(id, lvl);
            assertEquals(expected[lvl], value.applyAsDouble(player), 1e-6, id + " " + lvl);
        }
    }

    static void assertEffect(int duration, int amplifier, LivingEntity entity, Holder<MobEffect> effect) {
        MobEffectInstance instance = entity.getActiveEffectsMap().get(effect);
        assertEquals(List.of(duration, amplifier), List.of(instance.getDuration(), instance.getAmplifier()));
    }

    DamageSource source(ResourceKey<DamageType> type) {
        return level.damageSources().source(type, null, null);
    }

    double attack() {
        return player.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE);
    }

    static Component last(ServerPlayer player) {
        return player.overlayMessages.get(player.overlayMessages.size() - 1);
    }
}
