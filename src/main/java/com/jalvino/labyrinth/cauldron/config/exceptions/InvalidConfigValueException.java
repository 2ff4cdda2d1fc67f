/*
 * Unchecked exception whose message names the bad config value.
 */
package com.jalvino.labyrinth.cauldron.config.exceptions;

public class InvalidConfigValueException extends RuntimeException {
    public InvalidConfigValueException(String message) {
        super(message);
    }
}
