/*
 * Tests how the mod changes the anvil and the enchanting table for a charm item and a sword. It
 * covers value-cap limits on table offers and anvil merges, experience bottles that peel one
 * enchantment level, command books that forge tools, end crystals that strip curses, and when the
 * anvil-repair advancement is awarded. Each test instance gets its own server, player and
 * enchantment holders through instance fields, and the constructor binds the curse and sword tags
 * to holders registered here. The helpers at the end build enchanted stacks, fill an anvil's two
 * input slots, compute the result, and take it from slot 2 the way a player would.
 */
package com.jalvino.labyrinth;

import static com.jalvino.labyrinth.ServerEventsTest.earned;
import static com.jalvino.labyrinth.init.LabyrinthModComponents.ENCHANT_ORDER;
import static com.jalvino.labyrinth.init.LabyrinthModComponents.ENCHANTMENT_VALUE_CAP;
import static com.jalvino.labyrinth.init.LabyrinthModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.support.ModTest;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import org.junit.jupiter.api.Test;

class AnvilAndEnchantingTest extends ModTest {
    static final Identifier SWORD_ID = Identifier.withDefaultNamespace("iron_sword");
    /**
     * Reuses the iron sword when the item registry already holds one, and otherwise registers a
     * plain item with 250 durability under that id. Either way the tests get a damageable sword
     * that can be repaired and worn.
     */
    static final Item SWORD = BuiltInRegistries.ITEM.getOptional(SWORD_ID)
            .orElseGet(() -> Items.registerItem(ResourceKey.create(Registries.ITEM, SWORD_ID), p -> new Item(p.durability(250))));
    /**
     * JUnit creates a new instance for each test method by default, so every test starts with a
     * fresh server and player and does not share state with the others.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerPlayer player = ServerEventsTest.player(server.overworld());
    final Registry<Enchantment> registry = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
    /**
     * The last two holders are registered by vanilla() in the minecraft namespace, each with a
     * single supported item: the curse supports only the charm and sharpness supports only the
     * sword. That restriction is what later drops sharpness from a charm merge.
     */
    final Holder<Enchantment> eye = ench(server.registryAccess(), "critical_eye"),
            attack = ench(server.registryAccess(), "attack_boost"), health = ench(server.registryAccess(), "health_boost"),
            guts = ench(server.registryAccess(), "guts"), curse = vanilla("vanishing_curse", CHARM),
            sharpness = vanilla("sharpness", SWORD);

    AnvilAndEnchantingTest() {
        // Binds the registered curse as the only member of the curse tag and the sword as the only
        // member of the swords tag, so tag checks in the tests see exactly these holders.
        registry.bindTag(EnchantmentTags.CURSE, List.of(curse));
        BuiltInRegistries.ITEM.bindTag(ItemTags.SWORDS, List.of(SWORD.builtInRegistryHolder()));
    }

    @Test
    void enchantingTableOffersOnlyUpgradesThatFitTheCap() {
        ItemStack charm = charm(eye, 2);
        assertTrue(charm.isEnchantable());
        // Works on a copy, so removing the enchantable component does not touch the charm used for
        // the offers below. This shows that enchantability follows that component.
        ItemStack bare = charm.copy();
        bare.remove(DataComponents.ENCHANTABLE);
        assertFalse(bare.isEnchantable());
        charm.set(ENCHANTMENT_VALUE_CAP, 30);
        // eye I is no upgrade, guts I (10 + 40) passes the cap, health I (10 + 20) fits: only the first survivor stays
        assertEquals(List.of(new EnchantmentInstance(health, 1)), offers(charm, eye, guts, health, attack));
        // With the cap component removed, nothing is filtered out and all four candidates come
        // back as offers.
        charm.remove(ENCHANTMENT_VALUE_CAP);
        assertEquals(4, offers(charm, eye, guts, health, attack).size());

        EnchantmentMenu table = new EnchantmentMenu(server.registryAccess());
        SimpleContainer slots = new SimpleContainer(2);
        slots.setItem(0, charm);
        // The cap is changed on the stack already sitting in slot 0, so slotsChanged must be
        // called again after each change for the table to recompute its three costs.
        charm.set(ENCHANTMENT_VALUE_CAP, 15); // attack I or provoke I still fit
        table.slotsChanged(slots);
        assertArrayEquals(new int[]{1, 2, 3}, table.costs);
        charm.set(ENCHANTMENT_VALUE_CAP, 14);
        table.slotsChanged(slots);
        // At a cap of 14 all three costs are expected to be zero, one less than the value that
        // still gave offers.
        assertArrayEquals(new int[3], table.costs);
    }

    @Test
    void anvilValueCapCleanupAndHistory() {
        ItemStack full = charm(attack, 7, health, 4, ench(server.registryAccess(), "divine_blessing"), 5, eye, 5); // 50 + 60 + 70 + 40
        AnvilMenu menu = anvil(full, book(guts));
        assertEquals(40, menu.getCost()); // 260 is over 240 and grew
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        // With instabuild on, the same over-cap merge does produce a result. It is recomputed with
        // createResult because the menu was built while the player was still in survival.
        player.getAbilities().instabuild = true;
        menu.createResult();
        ItemStack over = menu.getSlot(2).getItem();
        assertEquals(1, over.getEnchantments().getLevel(guts));
        // Instabuild is switched off again, so the curse merge below runs as a survival player
        // would.
        player.getAbilities().instabuild = false;
        over.enchant(ench(server.registryAccess(), "unscathed"), 3); // 300
        ItemStack cursed = anvil(over, book(curse)).getSlot(2).getItem(); // 280 did not grow
        assertEquals(1, cursed.getEnchantments().getLevel(curse));

        ItemStack sharp = book(sharpness);
        sharp.enchant(ench(server.registryAccess(), "provoke"), 1);
        // The book carries sharpness and provoke, but the charm is not among sharpness's supported
        // items, so only provoke reaches the result. Provoke is appended after eye in the stored
        // enchant order.
        ItemStack result = anvil(charm(eye, 2), sharp).getSlot(2).getItem();
        assertEquals(0, result.getEnchantments().getLevel(sharpness));
        assertEquals(ids(eye, ench(server.registryAccess(), "provoke")), result.get(ENCHANT_ORDER));
        // An item that already holds sharpness keeps it through a later merge, even though
        // sharpness would not be added to a charm.
        ItemStack hadIt = charm(eye, 2, sharpness, 1);
        assertEquals(1, anvil(hadIt, book(ench(server.registryAccess(), "provoke"))).getSlot(2).getItem().getEnchantments().getLevel(sharpness));
    }

    @Test
    void experienceBottlePeelsTheNewestLevel() {
        ItemStack charm = charm(eye, 2, attack, 1, eye, 2, curse, 1);
        // Eye is added twice, and the expected order puts attack before eye, so re-adding an
        // enchantment moves it to the end. Enchanting attack at level 0 leaves that order
        // unchanged.
        charm.enchant(attack, 0);
        assertEquals(ids(attack, eye, curse), charm.get(ENCHANT_ORDER));
        // Two bottles are offered but only one is used per take. The cost is zero, and the player
        // gains 50 experience from it.
        AnvilMenu menu = anvil(charm, new ItemStack(Items.EXPERIENCE_BOTTLE, 2));
        assertEquals(0, menu.getCost());
        ItemStack peeled = take(menu);
        assertEquals(1, peeled.getEnchantments().getLevel(eye));
        // The original charm keeps eye II because the peeled result is a separate stack.
        assertEquals(2, charm.getEnchantments().getLevel(eye));
        assertEquals(50, player.totalExperience);
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        // A second bottle takes eye from level 1 to 0, which removes it from both the enchantments
        // and the stored order.
        peeled = take(anvil(peeled, new ItemStack(Items.EXPERIENCE_BOTTLE)));
        assertEquals(0, peeled.getEnchantments().getLevel(eye));
        assertEquals(ids(attack, curse), peeled.get(ENCHANT_ORDER));
        // no history on an uncapped item: the last non-curse in tooltip order, here by id
        ItemStack sword = enchanted(new ItemStack(SWORD), sharpness, 2, eye, 1, curse, 1);
        peeled = take(anvil(sword, new ItemStack(Items.EXPERIENCE_BOTTLE)));
        // Only sharpness drops one level, from 2 to 1. Eye and the curse stay at 1.
        assertEquals(List.of(1, 1, 1), Stream.of(sharpness, eye, curse).map(peeled.getEnchantments()::getLevel).toList());
        // A charm whose only enchantment is a curse has nothing to peel, so no result is offered.
        assertTrue(anvil(charm(curse, 1), new ItemStack(Items.EXPERIENCE_BOTTLE)).getSlot(2).getItem().isEmpty());
    }

    @Test
    void commandForgeCurseRemovalAndToyFrypan() {
        // Two books are offered but one is used. Forging a sword costs 30 levels and yields the
        // unformed command sword.
        AnvilMenu menu = anvil(new ItemStack(SWORD), new ItemStack(COMMAND_ENCHANTMENT_BOOK, 2));
        assertEquals(30, menu.getCost());
        assertTrue(take(menu).is(UNFORMED_COMMAND_SWORD));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        assertTrue(anvil(new ItemStack(Items.DIAMOND), new ItemStack(COMMAND_ENCHANTMENT_BOOK)).getSlot(2).getItem().isEmpty());
        // the mod's own tools are in the game's tool tags
        List<Item> tools = List.of(AMETHYST_PICKAXE, AMETHYST_SHOVEL, AMETHYST_HOE), forged = List.of(UNFORMED_COMMAND_PICKAXE, UNFORMED_COMMAND_SHOVEL, UNFORMED_COMMAND_HOE);
        // The two lists are paired by index, so each amethyst tool must forge into the unformed
        // command tool at the same position.
        for (int i = 0; i < 3; i++) assertTrue(anvil(new ItemStack(tools.get(i)), new ItemStack(COMMAND_ENCHANTMENT_BOOK)).getSlot(2).getItem().is(forged.get(i)));

        ItemStack cursed = charm(eye, 1, curse, 2);
        // Each end crystal removes one curse level at a cost of 15. Curse II needs two takes, and
        // the crystal stack drops from 2 to 1 after the first.
        menu = anvil(cursed, new ItemStack(Items.END_CRYSTAL, 2));
        assertEquals(15, menu.getCost());
        ItemStack once = take(menu);
        assertEquals(1, once.getEnchantments().getLevel(curse));
        assertEquals(1, menu.getSlot(1).getItem().getCount());
        ItemStack clean = anvil(once, new ItemStack(Items.END_CRYSTAL)).getSlot(2).getItem();
        assertEquals(0, clean.getEnchantments().getLevel(curse));
        // Once the curse reaches level 0 it also leaves the stored order, which keeps only eye.
        assertEquals(ids(eye), clean.get(ENCHANT_ORDER));
        // A charm with no curse gets no result from a crystal.
        assertTrue(anvil(charm(eye, 1), new ItemStack(Items.END_CRYSTAL)).getSlot(2).getItem().isEmpty());

        assertTrue(anvil(new ItemStack(IRON_TOY_FRYPAN), book(sharpness)).getSlot(2).getItem().isEmpty());
    }

    @Test
    void anvilRepairedOnlyWhenTheTakenItemIsRepaired() {
        ItemStack worn = new ItemStack(SWORD);
        worn.setDamageValue(200);
        // A worn copy plus a fresh sword would be a repair. Swapping the right slot for a command
        // book and recomputing turns it into a forge, which must not award the repair advancement.
        AnvilMenu menu = anvil(worn.copy(), new ItemStack(SWORD));
        menu.getSlot(1).set(new ItemStack(COMMAND_ENCHANTMENT_BOOK));
        menu.createResult();
        assertTrue(take(menu).is(UNFORMED_COMMAND_SWORD));
        assertFalse(earned(player, "hall/anvil_repaired"));
        // A plain repair restores the damage to 0, and taking that result awards the advancement.
        assertEquals(0, take(anvil(worn, new ItemStack(SWORD))).getDamageValue());
        assertTrue(earned(player, "hall/anvil_repaired"));
        // A second player checks that the shift-click path also awards the advancement, since the
        // first player already holds it.
        ServerPlayer shifter = ServerEventsTest.player(server.overworld()); // a shift-click takes an emptied stack
        anvil(worn, new ItemStack(SWORD)).quickMoveStack(shifter, 2);
        assertTrue(earned(shifter, "hall/anvil_repaired"));
    }

    /**
     * Sets the left and right inputs, then calls createResult, because setting slots alone does
     * not compute the output in slot 2.
     */
    AnvilMenu anvil(ItemStack left, ItemStack right) {
        AnvilMenu menu = new AnvilMenu(player);
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        menu.createResult();
        return menu;
    }

    /**
     * Asserts that the result may be picked up before onTake runs, so a blocked result fails here
     * rather than silently returning a stack. It returns the same stack object that was in slot 2.
     */
    ItemStack take(AnvilMenu menu) {
        Slot result = menu.getSlot(2);
        ItemStack taken = result.getItem();
        assertTrue(result.mayPickup(player));
        result.onTake(player, taken);
        return taken;
    }

    @SafeVarargs
    static List<EnchantmentInstance> offers(ItemStack stack, Holder<Enchantment>... candidates) {
        // A fresh random source and a fixed level of 5 are used, and the candidates are passed as
        // a stream in the order given, which matters when only the first fitting offer is kept.
        return EnchantmentHelper.selectEnchantment(RandomSource.create(), stack, 5, Arrays.stream(candidates));
    }

    /**
     * Takes alternating holder and level arguments, for example charm(eye, 2, attack, 1).
     */
    static ItemStack charm(Object... enchantments) {
        return enchanted(new ItemStack(CHARM), enchantments);
    }

    static ItemStack book(Holder<Enchantment> enchantment) {
        // A plain book carrying the given enchantment at level 1.
        return enchanted(new ItemStack(Items.BOOK), enchantment, 1);
    }

    @SuppressWarnings("unchecked")
    static ItemStack enchanted(ItemStack stack, Object... pairs) {
        // Pairs are read two at a time as holder then Integer. An odd count throws
        // ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) stack.enchant((Holder<Enchantment>) pairs[i], (Integer) pairs[i + 1]);
        return stack;
    }

    @SafeVarargs
    static List<Identifier> ids(Holder<Enchantment>... enchantments) {
        // Maps holders to their registry ids in the given order, for comparison with the stored
        // enchant order. A holder without a key throws.
        return Stream.of(enchantments).map(e -> e.unwrapKey().orElseThrow().identifier()).toList();
    }

    Holder<Enchantment> vanilla(String path, Item supported) {
        // Registers an enchantment named by its path as a literal, supported only by the single
        // item given.
        return registry.register(Identifier.withDefaultNamespace(path), new Enchantment(Component.literal(path),
                HolderSet.direct(supported.builtInRegistryHolder())));
    }
}
