package com.jalvino.labyrinth;

import static com.jalvino.labyrinth.init.LabyrinthModSounds.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.advancement.AnvilRepairedTrigger;
import com.jalvino.labyrinth.advancement.DeathByDamageTrigger;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;
import com.jalvino.labyrinth.advancement.MinecartDistanceTrigger;
import com.jalvino.labyrinth.init.LabyrinthModParticles;
import com.jalvino.labyrinth.support.ModTest;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import org.junit.jupiter.api.Test;

class FoundationTest extends ModTest {
    private static final ServerPlayer PLAYER = new ServerPlayer(new MinecraftServer().overworld());
    private static final ServerPlayer OTHER = new ServerPlayer(PLAYER.level());

    @Test
    void playerTriggersAreRegisteredAndRecordTheFiringPlayer() {
        List<String> ids = List.of("own_arrow_hit", "pig_fly", "shulker_one_shot", "polaris", "anchored_fate",
                "diamonds_chest", "samsara", "kaitou", "travel_a_thousand_miles", "overlord_of_a_new_world",
                "master_of_masters");
        ids.forEach(id -> assertInstanceOf(LabyrinthPlayerTrigger.class, BuiltInRegistries.TRIGGER_TYPES.getValue(id(id))));
        LabyrinthPlayerTrigger.Instance any = new LabyrinthPlayerTrigger.Instance(Optional.empty());
        LabyrinthPlayerTrigger.PIG_FLY.fire(PLAYER);
        assertTrue(LabyrinthPlayerTrigger.PIG_FLY.triggered(PLAYER, any));
        assertFalse(LabyrinthPlayerTrigger.PIG_FLY.triggered(OTHER, any));
        assertFalse(LabyrinthPlayerTrigger.POLARIS.triggered(PLAYER, any));

        assertSame(AnvilRepairedTrigger.ANVIL_REPAIRED, BuiltInRegistries.TRIGGER_TYPES.getValue(id("anvil_repaired")));
        AnvilRepairedTrigger.ANVIL_REPAIRED.fire(PLAYER);
        assertTrue(AnvilRepairedTrigger.ANVIL_REPAIRED.triggered(PLAYER, new AnvilRepairedTrigger.Instance(Optional.empty())));
    }

    @Test
    void minecartDistanceNeedsTheLifetimeCentimetresOfItsMin() {
        MinecartDistanceTrigger trigger = MinecartDistanceTrigger.MINECART_DISTANCE;
        assertSame(trigger, BuiltInRegistries.TRIGGER_TYPES.getValue(id("minecart_distance")));
        MinecartDistanceTrigger.Instance km = new MinecartDistanceTrigger.Instance(Optional.empty(), 100_000);
        PLAYER.getStats().setValue(PLAYER, Stats.CUSTOM.get(Stats.MINECART_ONE_CM), 99_999);
        trigger.fire(PLAYER);
        assertFalse(trigger.triggered(PLAYER, km));
        PLAYER.getStats().setValue(PLAYER, Stats.CUSTOM.get(Stats.MINECART_ONE_CM), 100_000);
        trigger.fire(PLAYER);
        assertTrue(trigger.triggered(PLAYER, km));
    }

    @Test
    void deathByDamageMatchesTheDamageTypeOrAnyWhenAbsent() {
        DeathByDamageTrigger trigger = DeathByDamageTrigger.DEATH_BY_DAMAGE;
        assertSame(trigger, BuiltInRegistries.TRIGGER_TYPES.getValue(id("death_by_damage")));
        DamageSource fall = PLAYER.level().damageSources().source(DamageTypes.FALL, null, null);
        trigger.fire(OTHER, fall);
        assertTrue(trigger.triggered(OTHER, new DeathByDamageTrigger.Instance(Optional.empty(), Optional.of(DamageTypes.FALL))));
        assertTrue(trigger.triggered(OTHER, new DeathByDamageTrigger.Instance(Optional.empty(), Optional.empty())));
        assertFalse(trigger.triggered(OTHER, new DeathByDamageTrigger.Instance(Optional.empty(), Optional.of(DamageTypes.DROWN))));
    }

    @Test
    void critAttributesHaveTheirDefaultsAndRanges() {
        Attribute rate = BuiltInRegistries.ATTRIBUTE.getValue(id("crit_rate"));
        Attribute damage = BuiltInRegistries.ATTRIBUTE.getValue(id("crit_damage"));
        assertEquals(0.0, rate.getDefaultValue());
        assertEquals(-1.0, rate.sanitizeValue(-5));
        assertEquals(1.0, rate.sanitizeValue(5));
        assertEquals(1.35, damage.getDefaultValue());
        assertEquals(0.0, damage.sanitizeValue(-1));
        assertEquals(10.0, damage.sanitizeValue(50));
    }

    @Test
    void soundsAndFieryParticleAreRegistered() {
        List<SoundEvent> sounds = List.of(BATTLESIGN_BONK, FRYPAN_HIT, DRACONIC_ASCENSION, CRIT_MELEE, CRIT_PROJECTILE);
        List<String> ids = List.of("battlesign_bonk", "frypan_hit", "draconic_ascension", "crit_melee", "crit_projectile");
        for (int i = 0; i < 5; i++) assertSame(sounds.get(i), BuiltInRegistries.SOUND_EVENT.getValue(id(ids.get(i))));
        assertSame(LabyrinthModParticles.DAMAGE_INDICATOR_FIERY,
                BuiltInRegistries.PARTICLE_TYPE.getValue(id("damage_indicator_fiery")));
        assertTrue(LabyrinthModParticles.DAMAGE_INDICATOR_FIERY.getOverrideLimiter());
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("labyrinth", path);
    }
}
