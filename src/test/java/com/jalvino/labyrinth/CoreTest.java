/*
 * Checks the mod's core setup. It confirms that the server handshake refuses to start, that every
 * public static Item field of the items class is registered under its lower-case name, and that
 * items carry the expected rarity, unbreakable, fire-resistance, stack-size, value-cap and repair
 * components. It also checks creative tab contents, and that using an unformed command tool forms
 * it only on the server. The reflective modItems helper feeds the registration, repair and tab
 * tests, and the tab helper gathers what the tab's modify-output listeners add.
 */
package com.jalvino.labyrinth;

import static com.jalvino.labyrinth.init.LabyrinthModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.init.LabyrinthModTabs;
import com.jalvino.labyrinth.item.IceArmorItem;
import com.jalvino.labyrinth.support.ModTest;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class CoreTest extends ModTest {
    @Test
    void handshakeRefusesTheServerStart() {
        // Starting the server is expected to throw, and the message must name the mod.
        IllegalStateException refused = assertThrows(IllegalStateException.class, Launcher::startServer);
        assertTrue(refused.getMessage().contains("Labyrinth"));
    }

    @Test
    void everyItemFieldIsRegisteredUnderItsLowerCaseName() throws Exception {
        Map<String, Item> items = modItems();
        // This is an exact count of Item fields, so adding or removing an item field means
        // updating 136.
        assertEquals(136, items.size());
        // For example, a field named CHARM must be registered as labyrinth:charm.
        items.forEach((name, item) -> assertEquals(
                Identifier.fromNamespaceAndPath("labyrinth", name.toLowerCase()), BuiltInRegistries.ITEM.getKey(item)));
    }

    @Test
    void itemsCarryTheirRarityFireResistanceAndComponents() throws Exception {
        // The three command tools are checked for being unbreakable, having no max damage, and
        // having epic rarity.
        for (Item tool : List.of(COMMAND_BLOCK_SWORD, CHAIN_COMMAND_BLOCK_AXE, REPEATING_COMMAND_BLOCK_HOE)) {
            ItemStack stack = new ItemStack(tool);
            assertTrue(stack.has(DataComponents.UNBREAKABLE));
            assertFalse(stack.has(DataComponents.MAX_DAMAGE));
            assertEquals(Rarity.EPIC, stack.get(DataComponents.RARITY));
        }
        // resistance returns the path of the damage-type tag, so "is_fire" means the item resists
        // that tag, and null means it has no damage-resistant component.
        assertEquals("is_fire", resistance(SCULK_SWORD));
        assertEquals(Rarity.UNCOMMON, new ItemStack(SCULK_SWORD).get(DataComponents.RARITY));
        assertNull(resistance(IRON_BATTLESIGN));
        assertEquals("is_fire", resistance(NETHERITE_BATTLESIGN));
        for (Item ice : List.of(ICE_HELMET, ICE_CHESTPLATE, ICE_LEGGINGS, ICE_BOOTS)) {
            assertInstanceOf(IceArmorItem.class, ice);
            assertNull(resistance(ice));
            assertEquals(Rarity.RARE, new ItemStack(ice).get(DataComponents.RARITY));
        }
        ItemStack toy = new ItemStack(IRON_TOY_FRYPAN);
        assertTrue(toy.has(DataComponents.UNBREAKABLE));
        assertEquals(1, toy.get(DataComponents.MAX_STACK_SIZE));
        assertEquals(190, new ItemStack(CHARM).get(LabyrinthModComponents.ENCHANTMENT_VALUE_CAP));
        new MinecraftServer(); // its data packs bind the shipped tags
        // Every mod item with a repairable component must name a holder set that the item registry
        // can resolve once the server's tags are bound. The message names both the item and its
        // repair set.
        for (Item item : modItems().values()) {
            Repairable repair = new ItemStack(item).get(DataComponents.REPAIRABLE);
            if (repair != null) assertTrue(BuiltInRegistries.ITEM.get(repair.items()).isPresent(), item + " repairs with " + repair.items());
        }
    }

    @Test
    void creativeTabsListEveryModItem() throws Exception {
        List<Item> combat = tab(CreativeModeTabs.COMBAT);
        List<Item> tools = tab(CreativeModeTabs.TOOLS_AND_UTILITIES);
        assertTrue(combat.containsAll(List.of(AMETHYST_AXE, WITHER_FRYPAN, Items.PUFFERFISH_BUCKET, Items.DRAGON_BREATH, QUIVER)));
        assertTrue(tools.containsAll(List.of(AMETHYST_AXE, ASTRAL_HAMMER, REPEATING_COMMAND_BLOCK_HOE)));
        // The command sword is offered in the combat tab but not in tools and utilities.
        assertFalse(tools.contains(COMMAND_BLOCK_SWORD));
        // The operator tab receives exactly one item from the mod's listener.
        assertEquals(List.of(BANE_OF_PIGS), tab(CreativeModeTabs.OP_BLOCKS));
        CreativeModeTab toys = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(LabyrinthModTabs.TOY_FRYPAN_TAB);
        List<Item> toyItems = toys.getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertEquals(19, toyItems.size());
        assertSame(IRON_TOY_FRYPAN, toys.getIconItem().getItem());
        Set<Item> shown = new HashSet<>(combat);
        shown.addAll(tools);
        shown.addAll(tab(CreativeModeTabs.INGREDIENTS));
        shown.addAll(toyItems);
        shown.add(BANE_OF_PIGS);
        // The union of the combat, tools, ingredients and toy tabs plus the operator item must
        // cover every mod item, so a new item that is added to no tab fails here.
        assertTrue(shown.containsAll(modItems().values()));
    }

    @Test
    void usingAnUnformedToolFormsItOnTheServerOnly() {
        // Forming may yield any of the three command swords, so the test accepts any member of the
        // set.
        Set<Item> swords = Set.of(COMMAND_BLOCK_SWORD, CHAIN_COMMAND_BLOCK_SWORD, REPEATING_COMMAND_BLOCK_SWORD);
        ServerPlayer player = new ServerPlayer(new MinecraftServer().overworld());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(UNFORMED_COMMAND_SWORD));
        assertEquals(InteractionResult.SUCCESS, UNFORMED_COMMAND_SWORD.use(player.level(), player, InteractionHand.MAIN_HAND));
        assertTrue(swords.contains(player.getItemInHand(InteractionHand.MAIN_HAND).getItem()));

        // On a client level the hoe stays unformed after use.
        Level client = new ClientLevel(player.level().registryAccess(), Level.OVERWORLD);
        Player clientPlayer = new Player(client);
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(UNFORMED_COMMAND_HOE));
        UNFORMED_COMMAND_HOE.use(client, clientPlayer, InteractionHand.MAIN_HAND);
        assertSame(UNFORMED_COMMAND_HOE, clientPlayer.getItemInHand(InteractionHand.MAIN_HAND).getItem());
    }

    private static Map<String, Item> modItems() throws IllegalAccessException {
        Map<String, Item> items = new LinkedHashMap<>();
        // getFields returns public fields only. The filter keeps static fields declared exactly as
        // Item, and assertInstanceOf fails on a null value, naming the field. The LinkedHashMap
        // keeps the order in which reflection lists the fields.
        for (Field field : LabyrinthModItems.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Item.class) {
                items.put(field.getName(), assertInstanceOf(Item.class, field.get(null), field.getName()));
            }
        }
        return items;
    }

    private static List<Item> tab(ResourceKey<CreativeModeTab> key) {
        List<Item> items = new ArrayList<>();
        // Invokes only the listeners registered for that tab key and records each stack they add,
        // in order.
        CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(stack -> items.add(stack.getItem()));
        return items;
    }

    private static String resistance(Item item) {
        var resistant = new ItemStack(item).get(DataComponents.DAMAGE_RESISTANT);
        // Returns null when there is no damage-resistant component. Otherwise it casts the types
        // to a named holder set, so a direct set would throw ClassCastException, and returns the
        // tag's path.
        return resistant == null ? null : ((HolderSet.Named<?>) resistant.types()).key().location().getPath();
    }
}
