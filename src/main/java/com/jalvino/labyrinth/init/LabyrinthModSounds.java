/*
 * Builds five sound events from fixed labyrinth identifiers when the class loads, then register()
 * adds each to the sound event registry keyed by its own location().
 */
package com.jalvino.labyrinth.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class LabyrinthModSounds {
    /**
     * Variable-range events have no fixed hearing distance; how far they carry depends on the
     * volume they are played at.
     */
    public static final SoundEvent BATTLESIGN_BONK = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("labyrinth", "battlesign_bonk"));
    public static final SoundEvent FRYPAN_HIT = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("labyrinth", "frypan_hit"));

    public static final SoundEvent DRACONIC_ASCENSION = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("labyrinth", "draconic_ascension"));

    public static final SoundEvent CRIT_MELEE = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("labyrinth", "crit_melee"));
    public static final SoundEvent CRIT_PROJECTILE = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("labyrinth", "crit_projectile"));

    public static void register() {
        // Using location() keeps each registry key identical to the event's identifier; every call
        // adds all five events again, so register() should be called only once.
        Registry.register(BuiltInRegistries.SOUND_EVENT, BATTLESIGN_BONK.location(), BATTLESIGN_BONK);
        Registry.register(BuiltInRegistries.SOUND_EVENT, FRYPAN_HIT.location(), FRYPAN_HIT);
        Registry.register(BuiltInRegistries.SOUND_EVENT, DRACONIC_ASCENSION.location(), DRACONIC_ASCENSION);

        Registry.register(BuiltInRegistries.SOUND_EVENT, CRIT_MELEE.location(), CRIT_MELEE);
        Registry.register(BuiltInRegistries.SOUND_EVENT, CRIT_PROJECTILE.location(), CRIT_PROJECTILE);
    }
}
