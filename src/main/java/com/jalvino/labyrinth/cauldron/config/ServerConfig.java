/*
 * Loads the three potion cauldron switches from a Java properties file, keeps them in final fields
 * and serves them through IConfig. load calls read, which either returns a complete config or
 * throws one of three exceptions. load maps each exception to a fallback: it rewrites the file
 * with defaults when the file is missing, unreadable or lacks a key, and leaves the file untouched
 * when a value is wrong.
 */
package com.jalvino.labyrinth.cauldron.config;

import com.jalvino.labyrinth.LabyrinthMod;
import com.jalvino.labyrinth.cauldron.config.exceptions.ConfigNotFoundException;
import com.jalvino.labyrinth.cauldron.config.exceptions.InvalidConfigException;
import com.jalvino.labyrinth.cauldron.config.exceptions.InvalidConfigValueException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The config read from config/labyrinth_potion_cauldron.properties (relative to the working
 * directory). Every switch defaults to true.
 */
public class ServerConfig implements IConfig {
    public static final Path PATH = Path.of("config", "labyrinth_potion_cauldron.properties");
    /**
     * Property keys; the file must contain each of them.
     */
    private static final String EVAPORATE = "evaporate_potion_when_mixed";
    private static final String MERGE = "allow_merging_potions";
    private static final String TIPPED_ARROWS = "allow_creating_tipped_arrows";

    private final boolean evaporatePotionWhenMixed;
    private final boolean allowMergingPotions;
    private final boolean allowCreatingTippedArrows;

    public ServerConfig() {
        this(true, true, true);
    }

    private ServerConfig(boolean evaporatePotionWhenMixed, boolean allowMergingPotions, boolean allowCreatingTippedArrows) {
        this.evaporatePotionWhenMixed = evaporatePotionWhenMixed;
        this.allowMergingPotions = allowMergingPotions;
        this.allowCreatingTippedArrows = allowCreatingTippedArrows;
    }

    /**
     * A missing or unreadable file (or one missing a key) is replaced by the defaults. A bad value
     * leaves the file for the user to fix, and the defaults apply until then.
     */
    public static ServerConfig load() {
        try {
            return read();
        } catch (ConfigNotFoundException | InvalidConfigException e) {
            // Writing the defaults replaces the whole file, so keys that were present and valid
            // also revert to true.
            LabyrinthMod.LOGGER.warn(e.getMessage());
            ServerConfig defaults = new ServerConfig();
            defaults.save();
            return defaults;
        } catch (InvalidConfigValueException e) {
            LabyrinthMod.LOGGER.error(e.getMessage());
            return new ServerConfig();
        }
    }

    private static ServerConfig read() {
        // Checked first, so a missing file maps to ConfigNotFoundException and not to a read
        // failure.
        if (!Files.exists(PATH)) {
            throw new ConfigNotFoundException();
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(PATH)) {
            properties.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            // Properties.load throws IllegalArgumentException on a malformed unicode escape, so
            // that and an I/O error both count as an unreadable file.
            throw new InvalidConfigException();
        }
        // Keys are read in the order evaporate, merge, tipped arrows, so the first missing or bad
        // key decides which exception is thrown.
        return new ServerConfig(readSwitch(properties, EVAPORATE), readSwitch(properties, MERGE), readSwitch(properties, TIPPED_ARROWS));
    }

    private static boolean readSwitch(Properties properties, String key) {
        String value = properties.getProperty(key);
        // A missing key throws InvalidConfigException, which load treats like an unreadable file.
        if (value == null) {
            throw new InvalidConfigException();
        }
        // Trimmed and lower-cased, so " TRUE " reads as true, while values such as yes or 1 are
        // rejected.
        return switch (value.trim().toLowerCase()) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new InvalidConfigValueException("Potion cauldron config: " + key + " must be true or false, not '" + value.trim() + "'. Using the defaults.");
        };
    }

    private void save() {
        Properties properties = new Properties();
        properties.setProperty(EVAPORATE, Boolean.toString(evaporatePotionWhenMixed));
        properties.setProperty(MERGE, Boolean.toString(allowMergingPotions));
        properties.setProperty(TIPPED_ARROWS, Boolean.toString(allowCreatingTippedArrows));
        try {
            // Creates the config folder when it is absent. A write failure is only logged, so load
            // still returns the defaults.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                // store writes this comment and a timestamp line above the keys.
                properties.store(writer, "Labyrinth potion cauldron");
            }
        } catch (IOException e) {
            LabyrinthMod.LOGGER.error("Could not write the potion cauldron config", e);
        }
    }

    @Override
    public boolean shouldEvaporatePotionWhenMixed() {
        return evaporatePotionWhenMixed;
    }

    @Override
    public boolean shouldAllowMergingPotions() {
        return allowMergingPotions;
    }

    @Override
    public boolean shouldAllowCreatingTippedArrows() {
        return allowCreatingTippedArrows;
    }
}
