/*
 * Checks shipped data against code and registries. It confirms that each charm-book chest yields
 * exactly its listed enchantments, that some tools resist exactly the shipped damage types, and
 * that every translation-key literal in the main sources, every mod item and every mod enchantment
 * has a lang entry. It also requires every mod block to have a blockstate file. Loot checks run
 * the loot-modify listeners on an empty builder, so only the mod's pools are inspected.
 */
package com.jalvino.labyrinth;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.support.ModTest;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import org.junit.jupiter.api.Test;

class ResourcesTest extends ModTest {

    @Test
    @SuppressWarnings("unchecked")
    void everyLootBookResolvesItsEnchantment() throws Exception {
        MinecraftServer server = new MinecraftServer();
        // Reads a private static map from the events class by reflection. Keys are loot-table ids
        // and values are enchantment id strings, so renaming the field breaks this test.
        var field = LabyrinthModEvents.class.getDeclaredField("CHARM_BOOK_CHESTS");
        field.setAccessible(true);
        for (Map.Entry<Identifier, List<String>> chest : ((Map<Identifier, List<String>>) field.get(null)).entrySet()) {
            LootTable.Builder builder = LootTable.lootTable();
            // The vanilla source is used because the listeners are expected to add pools only for
            // vanilla tables.
            LootTableEvents.MODIFY.invoker().modifyLootTable(ResourceKey.create(BuiltInLootTables.REGISTRY, chest.getKey()),
                    builder, LootTableSource.VANILLA, server.registryAccess());
            Set<Holder<Enchantment>> books = new HashSet<>();
            // Collects the options of every enchant-randomly function on every entry in every
            // added pool.
            for (LootPool pool : builder.pools()) for (LootItem entry : pool.entries()) for (var function : entry.functions()) {
                if (function instanceof EnchantRandomlyFunction enchant) books.addAll(enchant.options());
            }
            Set<Holder<Enchantment>> expected = new HashSet<>();
            for (String id : chest.getValue()) expected.add(ench(server.registryAccess(), id));
            // Set equality ignores order and duplicates, so a chest listing an enchantment twice
            // still passes with one option.
            assertEquals(expected, books, chest.getKey().toString());
        }
    }

    @Test
    void immuneToolsResistTheirShippedDamageTypes() {
        ServerLevel level = new MinecraftServer().overworld();
        // Each call lists damage types the item must resist, then one type it must not resist.
        assertResists(level, LabyrinthModItems.COMMAND_BLOCK_SWORD, List.of("cactus", "lava", "explosion"), "drown");
        assertResists(level, LabyrinthModItems.ENDER_SWORD, List.of("lava", "in_fire"), "explosion");
        assertResists(level, LabyrinthModItems.WITHER_PICKAXE, List.of("lava"), "cactus");
        assertResists(level, LabyrinthModItems.IRON_TOY_FRYPAN, List.of("in_fire", "explosion"), "cactus");
    }

    @Test
    void everyNamedTranslationKeyAndItemHasALangEntry() throws Exception {
        Map<?, ?> lang = lang();
        // Matches a quoted literal in one of two shapes. The first is dotted words followed by
        // .labyrinth. and a lower-case path, such as "item.labyrinth.charm". The second starts
        // with labyrinth. and has at least two more segments, such as "labyrinth.charm.tooltip".
        // The last character must be a letter or underscore, so a trailing dot is never captured.
        Pattern literal = Pattern.compile("\"([a-zA-Z]+(\\.[a-zA-Z_]+)*\\.labyrinth\\.[a-z_.]*[a-z_]|labyrinth\\.[a-z_]+\\.[a-z_.]*[a-z_])\"");
        // The path is relative to the working directory, so the test must run from the project
        // root. The stream is closed by try-with-resources.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                Matcher m = literal.matcher(Files.readString(file));
                while (m.find()) assertTrue(lang.containsKey(m.group(1)), m.group(1) + " in " + file);
            }
        }
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            // Every item in the labyrinth namespace needs an item.labyrinth. entry named after its
            // path.
            if (id.getNamespace().equals("labyrinth")) assertTrue(lang.containsKey("item.labyrinth." + id.getPath()), id.toString());
        }
        // The charm's overlay names each enchantment by its description key.
        new MinecraftServer().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().forEach(e -> {
            String key = "enchantment.labyrinth." + e.key().identifier().getPath();
            // The assertion expects each enchantment's description to resolve to its own key, and
            // that key must be in the lang file.
            assertEquals(key, e.value().description().getString());
            assertTrue(lang.containsKey(key), key);
        });
    }

    @Test
    void everyBlockHasABlockstate() {
        for (Block block : BuiltInRegistries.BLOCK) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            if (id.getNamespace().equals("labyrinth"))
                assertNotNull(ResourcesTest.class.getResource("/assets/labyrinth/blockstates/" + id.getPath() + ".json"), id.toString());
        }
    }

    private static void assertResists(ServerLevel level, Item item, List<String> immune, String other) {
        var resistant = new ItemStack(item).get(DataComponents.DAMAGE_RESISTANT);
        // Every immune type must be resisted, and the other type must not be, so the component is
        // checked in both directions.
        for (String type : immune) assertTrue(resistant.isResistantTo(source(level, type)), item + " vs " + type);
        assertFalse(resistant.isResistantTo(source(level, other)), item + " vs " + other);
    }

    private static DamageSource source(ServerLevel level, String type) {
        // Builds a source for a vanilla damage type with no causing or direct entity.
        return level.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(type)), null, null);
    }
}
