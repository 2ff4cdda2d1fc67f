/*
 * Unchecked exception for an unreadable cauldron config, with a fixed message.
 */
package com.jalvino.labyrinth.cauldron.config.exceptions;

public class InvalidConfigException extends RuntimeException {
    public InvalidConfigException() {
        super("Invalid potion cauldron config found, creating a new one...");
    }
}
