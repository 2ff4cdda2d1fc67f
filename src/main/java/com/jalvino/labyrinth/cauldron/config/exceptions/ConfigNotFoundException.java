/*
 * Unchecked exception for a missing cauldron config, with a fixed message.
 */
package com.jalvino.labyrinth.cauldron.config.exceptions;

public class ConfigNotFoundException extends RuntimeException {
    public ConfigNotFoundException() {
        super("Potion cauldron config not found! Creating a default one...");
    }
}
