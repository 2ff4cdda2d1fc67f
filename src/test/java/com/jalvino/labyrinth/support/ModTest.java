/*
 * Shared base for the mod's tests: the static initializer runs Launcher.initialize when the class
 * first loads. A @BeforeAll/@AfterAll pair snapshots ServerConfig.PATH and its directory before
 * each subclass runs and puts them back afterwards. Static helpers put an item in a main hand,
 * read a stack's blade coating, parse the English lang file and look up the mod's enchantments by
 * path.
 */
package com.jalvino.labyrinth.support;

import com.jalvino.labyrinth.cauldron.config.ServerConfig;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.item.BladeCoating;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.fabricmc.loader.Json;
import net.fabricmc.loader.Launcher;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the mod once, as the launcher does (main, then client entrypoints), for every test class; each class leaves
 * the potion cauldron's config file as it found it. Holds the helpers that several test classes share.
 */
public abstract class ModTest {
    /**
     * A 0.6 × 1.95 monster type built with Monster::new, which subclasses use to spawn plain
     * hostile mobs.
     */
    protected static final EntityType<Monster> ZOMBIE = new EntityType<>("zombie", Monster::new, 0.6F, 1.95F);
    private static final Path CONFIG = ServerConfig.PATH;
    /**
     * Null means no config file existed when the class started, so the restore deletes the file
     * instead of writing it.
     */
    private static byte[] savedConfig;
    private static boolean hadConfigDir;

    static {
        // Class initialisation happens once per JVM, so every subclass shares this single startup.
        Launcher.initialize();
    }

    @BeforeAll
    static void saveConfigFile() throws Exception {
        // Recorded before any test can create the directory, so the restore can remove a directory
        // that the tests made.
        hadConfigDir = Files.isDirectory(CONFIG.getParent());
        savedConfig = Files.exists(CONFIG) ? Files.readAllBytes(CONFIG) : null;
    }

    @AfterAll
    static void restoreConfigFile() throws Exception {
        if (savedConfig != null) Files.write(CONFIG, savedConfig);
        else Files.deleteIfExists(CONFIG);
        // Only a directory that did not exist before is removed; Files.deleteIfExists throws if
        // anything else was left inside it.
        if (!hadConfigDir) Files.deleteIfExists(CONFIG.getParent());
    }

    /**
     * Puts a new one-item stack in the main hand and returns that same instance, so tests can
     * watch its state change.
     */
    protected static ItemStack hold(LivingEntity holder, Item item) {
        ItemStack stack = new ItemStack(item);
        holder.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    protected static BladeCoating coating(ItemStack stack) {
        return stack.get(LabyrinthModComponents.BLADE_COATING);
    }

    protected static Map<?, ?> lang() throws Exception {
        // Reads the shipped English lang file from the classpath as UTF-8 and casts the parsed
        // top-level JSON object to a key-to-text map.
        try (var in = ModTest.class.getResourceAsStream("/assets/labyrinth/lang/en_us.json")) {
            return (Map<?, ?>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Resolves labyrinth:<path> in the enchantment registry; getOrThrow fails the test at once if
     * the id is absent.
     */
    protected static Holder<Enchantment> ench(HolderLookup.Provider registries, String path) {
        return registries.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("labyrinth", path)));
    }
}
