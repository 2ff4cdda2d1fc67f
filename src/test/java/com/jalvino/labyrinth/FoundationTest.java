/*
 * Checks that the mod's advancement triggers, crit attributes, sounds and damage-indicator
 * particle are registered under the labyrinth namespace with the expected objects and defaults.
 */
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import org.junit.jupiter.api.Test;

class FoundationTest extends ModTest {
    @Test
    void triggersAndCritAttributesAreRegistered() {
        List<String> ids = List.of("own_arrow_hit", "pig_fly", "shulker_one_shot", "polaris", "anchored_fate",
                "diamonds_chest", "samsara", "kaitou", "travel_a_thousand_miles", "overlord_of_a_new_world",
                "master_of_masters");
        // Each id must resolve to a LabyrinthPlayerTrigger. The three triggers with their own
        // classes are checked by identity below.
        ids.forEach(id -> assertInstanceOf(LabyrinthPlayerTrigger.class, BuiltInRegistries.TRIGGER_TYPES.getValue(id(id))));
        assertSame(AnvilRepairedTrigger.ANVIL_REPAIRED, BuiltInRegistries.TRIGGER_TYPES.getValue(id("anvil_repaired")));
        assertSame(MinecartDistanceTrigger.MINECART_DISTANCE, BuiltInRegistries.TRIGGER_TYPES.getValue(id("minecart_distance")));
        assertSame(DeathByDamageTrigger.DEATH_BY_DAMAGE, BuiltInRegistries.TRIGGER_TYPES.getValue(id("death_by_damage")));
        assertEquals(0.0, BuiltInRegistries.ATTRIBUTE.getValue(id("crit_rate")).getDefaultValue());
        // The crit-rate attribute defaults to 0.0 and the crit-damage attribute to 1.35.
        assertEquals(1.35, BuiltInRegistries.ATTRIBUTE.getValue(id("crit_damage")).getDefaultValue());
    }

    @Test
    void soundsAndFieryParticleAreRegistered() {
        List<SoundEvent> sounds = List.of(BATTLESIGN_BONK, FRYPAN_HIT, DRACONIC_ASCENSION, CRIT_MELEE, CRIT_PROJECTILE);
        List<String> ids = List.of("battlesign_bonk", "frypan_hit", "draconic_ascension", "crit_melee", "crit_projectile");
        // The sound list and the id list are paired by index, so both must keep five entries in
        // the same order as this loop bound.
        for (int i = 0; i < 5; i++) assertSame(sounds.get(i), BuiltInRegistries.SOUND_EVENT.getValue(id(ids.get(i))));
        assertSame(LabyrinthModParticles.DAMAGE_INDICATOR_FIERY,
                BuiltInRegistries.PARTICLE_TYPE.getValue(id("damage_indicator_fiery")));
        // The fiery particle is also expected to override the particle limiter.
        assertTrue(LabyrinthModParticles.DAMAGE_INDICATOR_FIERY.getOverrideLimiter());
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("labyrinth", path);
    }
}
