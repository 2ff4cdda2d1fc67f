/*
 * Exposes three boolean switches for potion cauldron behaviour.
 */
package com.jalvino.labyrinth.cauldron.config;

public interface IConfig {
    boolean shouldEvaporatePotionWhenMixed();

    boolean shouldAllowMergingPotions();

    boolean shouldAllowCreatingTippedArrows();
}
