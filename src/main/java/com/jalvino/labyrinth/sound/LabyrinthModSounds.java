/*
 * Creates the variable-range battlesign bonk sound event, and register adds it to the built-in
 * sound event registry under the same identifier the event was built with.
 */
package com.jalvino.labyrinth.sound;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class LabyrinthModSounds {
    public static final SoundEvent BATTLESIGN_BONK = SoundEvent.createVariableRangeEvent(
            Identifier.fromNamespaceAndPath("labyrinth", "battlesign_bonk"));

    public static void register() {
        Registry.register(BuiltInRegistries.SOUND_EVENT,
                BATTLESIGN_BONK.location(), BATTLESIGN_BONK);
    }
}
