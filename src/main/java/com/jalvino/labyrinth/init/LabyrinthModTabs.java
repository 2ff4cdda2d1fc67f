/*
 * Places the mod's items in the creative inventory: load() attaches callbacks to four vanilla tabs
 * that append items to their contents, and registers one new tab for the toy frying pans under
 * TOY_FRYPAN_TAB. No item field is read when load() runs; each lambda reads LabyrinthModItems
 * fields only when the game builds that tab, so those items must be registered by then. Inside a
 * callback, the order of accept calls is the order the items appear after the tab's existing
 * entries. load() should run once, since each call adds another set of callbacks and registers the
 * tab again.
 */
package com.jalvino.labyrinth.init;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Holds no state besides the tab key; all work happens in load().
 */
public class LabyrinthModTabs {
    /**
     * Each modifyOutputEvent(...).register adds a listener that runs whenever that tab's contents
     * are built, which can happen more than once per session, so the callbacks add the same items
     * every time and keep no state of their own.
     */
    public static void load() {
        // Combat tab, grouped by material; an item may be listed in several tabs, so the axes and
        // hammers here also appear in the tools tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(tabData -> {
            tabData.accept(LabyrinthModItems.AMETHYST_SWORD);
            tabData.accept(LabyrinthModItems.AMETHYST_AXE);

            tabData.accept(LabyrinthModItems.AMETHYST_HELMET);
            tabData.accept(LabyrinthModItems.AMETHYST_CHESTPLATE);
            tabData.accept(LabyrinthModItems.AMETHYST_LEGGINGS);
            tabData.accept(LabyrinthModItems.AMETHYST_BOOTS);

            tabData.accept(LabyrinthModItems.EMERALD_SWORD);
            tabData.accept(LabyrinthModItems.EMERALD_AXE);

            tabData.accept(LabyrinthModItems.EMERALD_ARMOR_HELMET);
            tabData.accept(LabyrinthModItems.EMERALD_ARMOR_CHESTPLATE);
            tabData.accept(LabyrinthModItems.EMERALD_ARMOR_LEGGINGS);
            tabData.accept(LabyrinthModItems.EMERALD_ARMOR_BOOTS);

            // The battlesign and frying pan groups list the same eight materials in the same
            // order.
            tabData.accept(LabyrinthModItems.STONE_BATTLESIGN);
            tabData.accept(LabyrinthModItems.COPPER_BATTLESIGN);
            tabData.accept(LabyrinthModItems.IRON_BATTLESIGN);
            tabData.accept(LabyrinthModItems.AMETHYST_BATTLESIGN);
            tabData.accept(LabyrinthModItems.GOLDEN_BATTLESIGN);
            tabData.accept(LabyrinthModItems.EMERALD_BATTLESIGN);
            tabData.accept(LabyrinthModItems.DIAMOND_BATTLESIGN);
            tabData.accept(LabyrinthModItems.NETHERITE_BATTLESIGN);

            tabData.accept(LabyrinthModItems.STONE_FRYPAN);
            tabData.accept(LabyrinthModItems.COPPER_FRYPAN);
            tabData.accept(LabyrinthModItems.IRON_FRYPAN);
            tabData.accept(LabyrinthModItems.AMETHYST_FRYPAN);
            tabData.accept(LabyrinthModItems.GOLDEN_FRYPAN);
            tabData.accept(LabyrinthModItems.EMERALD_FRYPAN);
            tabData.accept(LabyrinthModItems.DIAMOND_FRYPAN);
            tabData.accept(LabyrinthModItems.NETHERITE_FRYPAN);

            tabData.accept(LabyrinthModItems.SCULK_SWORD);
            tabData.accept(LabyrinthModItems.SCULK_AXE);

            tabData.accept(LabyrinthModItems.SCULK_HELMET);
            tabData.accept(LabyrinthModItems.SCULK_CHESTPLATE);
            tabData.accept(LabyrinthModItems.SCULK_LEGGINGS);
            tabData.accept(LabyrinthModItems.SCULK_BOOTS);

            // Wither and Ender add four weapons each here, frying pan and battlesign included; no
            // armor of these materials is listed in this tab.
            tabData.accept(LabyrinthModItems.WITHER_SWORD);
            tabData.accept(LabyrinthModItems.WITHER_AXE);
            tabData.accept(LabyrinthModItems.WITHER_FRYPAN);
            tabData.accept(LabyrinthModItems.WITHER_BATTLESIGN);

            tabData.accept(LabyrinthModItems.ENDER_SWORD);
            tabData.accept(LabyrinthModItems.ENDER_AXE);
            tabData.accept(LabyrinthModItems.ENDER_FRYPAN);
            tabData.accept(LabyrinthModItems.ENDER_BATTLESIGN);

            tabData.accept(LabyrinthModItems.ICE_SWORD);
            tabData.accept(LabyrinthModItems.ICE_AXE);

            tabData.accept(LabyrinthModItems.ICE_HELMET);
            tabData.accept(LabyrinthModItems.ICE_CHESTPLATE);
            tabData.accept(LabyrinthModItems.ICE_LEGGINGS);
            tabData.accept(LabyrinthModItems.ICE_BOOTS);

            // Astral lists its armor before its weapons, unlike the amethyst, emerald, sculk and
            // ice groups above.
            tabData.accept(LabyrinthModItems.ASTRAL_HELMET);
            tabData.accept(LabyrinthModItems.ASTRAL_CHESTPLATE);
            tabData.accept(LabyrinthModItems.ASTRAL_LEGGINGS);
            tabData.accept(LabyrinthModItems.ASTRAL_BOOTS);

            tabData.accept(LabyrinthModItems.ASTRAL_SWORD);
            tabData.accept(LabyrinthModItems.ASTRAL_AXE);
            tabData.accept(LabyrinthModItems.ASTRAL_FRYPAN);
            tabData.accept(LabyrinthModItems.ASTRAL_BATTLESIGN);

            // All twelve hammers, in the same order as the hammer list in the tools tab.
            tabData.accept(LabyrinthModItems.WOODEN_HAMMER);
            tabData.accept(LabyrinthModItems.STONE_HAMMER);
            tabData.accept(LabyrinthModItems.COPPER_HAMMER);
            tabData.accept(LabyrinthModItems.IRON_HAMMER);
            tabData.accept(LabyrinthModItems.AMETHYST_HAMMER);
            tabData.accept(LabyrinthModItems.ICE_HAMMER);
            tabData.accept(LabyrinthModItems.DIAMOND_HAMMER);
            tabData.accept(LabyrinthModItems.EMERALD_HAMMER);
            tabData.accept(LabyrinthModItems.NETHERITE_HAMMER);
            tabData.accept(LabyrinthModItems.WITHER_HAMMER);
            tabData.accept(LabyrinthModItems.ENDER_HAMMER);
            tabData.accept(LabyrinthModItems.ASTRAL_HAMMER);

            // Four command-block variants, sword then axe for each; their pickaxes, shovels and
            // hoes are listed only in the tools tab.
            tabData.accept(LabyrinthModItems.UNFORMED_COMMAND_SWORD);
            tabData.accept(LabyrinthModItems.UNFORMED_COMMAND_AXE);
            tabData.accept(LabyrinthModItems.COMMAND_BLOCK_SWORD);
            tabData.accept(LabyrinthModItems.COMMAND_BLOCK_AXE);
            tabData.accept(LabyrinthModItems.CHAIN_COMMAND_BLOCK_SWORD);
            tabData.accept(LabyrinthModItems.CHAIN_COMMAND_BLOCK_AXE);
            tabData.accept(LabyrinthModItems.REPEATING_COMMAND_BLOCK_SWORD);
            tabData.accept(LabyrinthModItems.REPEATING_COMMAND_BLOCK_AXE);

            // Vanilla items from the Items class can be appended as well; this callback changes
            // only the combat tab, so any other tab listing these items stays as it is.
            tabData.accept(Items.PUFFERFISH_BUCKET);
            tabData.accept(Items.DRAGON_BREATH);

            tabData.accept(LabyrinthModItems.QUIVER);
            tabData.accept(LabyrinthModItems.CHARM);
        });

        // Ingredients tab: four smithing templates and the command enchantment book, appended in
        // the order written.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register(tabData -> {
            tabData.accept(LabyrinthModItems.SCULK_UPGRADE_SMITHING_TEMPLATE);
            tabData.accept(LabyrinthModItems.ICE_UPGRADE_SMITHING_TEMPLATE);
            tabData.accept(LabyrinthModItems.COMMAND_ENCHANTMENT_BOOK);
            tabData.accept(LabyrinthModItems.WITHER_UPGRADE_SMITHING_TEMPLATE);
            tabData.accept(LabyrinthModItems.ENDER_UPGRADE_SMITHING_TEMPLATE);
        });

        // Tools tab: the same axes as the combat tab plus a pickaxe, shovel and hoe for each
        // material, then the hammers and the four command-block variants.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(tabData -> {
            tabData.accept(LabyrinthModItems.AMETHYST_AXE);
            tabData.accept(LabyrinthModItems.AMETHYST_PICKAXE);
            tabData.accept(LabyrinthModItems.AMETHYST_SHOVEL);
            tabData.accept(LabyrinthModItems.AMETHYST_HOE);

            tabData.accept(LabyrinthModItems.EMERALD_AXE);
            tabData.accept(LabyrinthModItems.EMERALD_PICKAXE);
            tabData.accept(LabyrinthModItems.EMERALD_SHOVEL);
            tabData.accept(LabyrinthModItems.EMERALD_HOE);

            tabData.accept(LabyrinthModItems.SCULK_AXE);
            tabData.accept(LabyrinthModItems.SCULK_PICKAXE);
            tabData.accept(LabyrinthModItems.SCULK_SHOVEL);
            tabData.accept(LabyrinthModItems.SCULK_HOE);

            tabData.accept(LabyrinthModItems.WITHER_AXE);
            tabData.accept(LabyrinthModItems.WITHER_PICKAXE);
            tabData.accept(LabyrinthModItems.WITHER_SHOVEL);
            tabData.accept(LabyrinthModItems.WITHER_HOE);

            tabData.accept(LabyrinthModItems.ENDER_AXE);
            tabData.accept(LabyrinthModItems.ENDER_PICKAXE);
            tabData.accept(LabyrinthModItems.ENDER_SHOVEL);
            tabData.accept(LabyrinthModItems.ENDER_HOE);

            tabData.accept(LabyrinthModItems.ICE_AXE);
            tabData.accept(LabyrinthModItems.ICE_PICKAXE);
            tabData.accept(LabyrinthModItems.ICE_SHOVEL);
            tabData.accept(LabyrinthModItems.ICE_HOE);

            tabData.accept(LabyrinthModItems.ASTRAL_AXE);
            tabData.accept(LabyrinthModItems.ASTRAL_PICKAXE);
            tabData.accept(LabyrinthModItems.ASTRAL_SHOVEL);
            tabData.accept(LabyrinthModItems.ASTRAL_HOE);

            // Identical to the hammer list in the combat tab.
            tabData.accept(LabyrinthModItems.WOODEN_HAMMER);
            tabData.accept(LabyrinthModItems.STONE_HAMMER);
            tabData.accept(LabyrinthModItems.COPPER_HAMMER);
            tabData.accept(LabyrinthModItems.IRON_HAMMER);
            tabData.accept(LabyrinthModItems.AMETHYST_HAMMER);
            tabData.accept(LabyrinthModItems.ICE_HAMMER);
            tabData.accept(LabyrinthModItems.DIAMOND_HAMMER);
            tabData.accept(LabyrinthModItems.EMERALD_HAMMER);
            tabData.accept(LabyrinthModItems.NETHERITE_HAMMER);
            tabData.accept(LabyrinthModItems.WITHER_HAMMER);
            tabData.accept(LabyrinthModItems.ENDER_HAMMER);
            tabData.accept(LabyrinthModItems.ASTRAL_HAMMER);

            tabData.accept(LabyrinthModItems.UNFORMED_COMMAND_AXE);
            tabData.accept(LabyrinthModItems.UNFORMED_COMMAND_PICKAXE);
            tabData.accept(LabyrinthModItems.UNFORMED_COMMAND_SHOVEL);
            tabData.accept(LabyrinthModItems.UNFORMED_COMMAND_HOE);

            tabData.accept(LabyrinthModItems.COMMAND_BLOCK_AXE);
            tabData.accept(LabyrinthModItems.COMMAND_BLOCK_PICKAXE);
            tabData.accept(LabyrinthModItems.COMMAND_BLOCK_SHOVEL);
            tabData.accept(LabyrinthModItems.COMMAND_BLOCK_HOE);

            tabData.accept(LabyrinthModItems.CHAIN_COMMAND_BLOCK_AXE);
            tabData.accept(LabyrinthModItems.CHAIN_COMMAND_BLOCK_PICKAXE);
            tabData.accept(LabyrinthModItems.CHAIN_COMMAND_BLOCK_SHOVEL);
            tabData.accept(LabyrinthModItems.CHAIN_COMMAND_BLOCK_HOE);

            tabData.accept(LabyrinthModItems.REPEATING_COMMAND_BLOCK_AXE);
            tabData.accept(LabyrinthModItems.REPEATING_COMMAND_BLOCK_PICKAXE);
            tabData.accept(LabyrinthModItems.REPEATING_COMMAND_BLOCK_SHOVEL);
            tabData.accept(LabyrinthModItems.REPEATING_COMMAND_BLOCK_HOE);
        });

        // Vanilla's operator items tab, shown only to players allowed to see operator items;
        // BANE_OF_PIGS is listed here and in no other tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.OP_BLOCKS).register(tabData -> {
            tabData.accept(LabyrinthModItems.BANE_OF_PIGS);
        });

        // Unlike the callbacks above, this creates a separate registry entry under TOY_FRYPAN_TAB
        // with its own contents instead of extending a vanilla tab; its title is a translation
        // key, so the raw key is shown if the language file lacks it.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, TOY_FRYPAN_TAB,
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup.labyrinth.toy_frypan"))
                        .icon(() -> new ItemStack(LabyrinthModItems.IRON_TOY_FRYPAN))
                        .displayItems((params, output) -> {
                            // displayItems runs whenever the tab is built and ignores its
                            // parameters, so the list is the same for every feature set and
                            // permission level; the icon supplier is evaluated lazily too, so
                            // IRON_TOY_FRYPAN only has to exist when the icon is first drawn.
                            output.accept(LabyrinthModItems.STONE_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.COPPER_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.BONE_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.ALUMINUM_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.IRON_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.SILVER_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.OSMIUM_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.STEEL_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.GOLDEN_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.ICE_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.ROSE_GOLD_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.AMETHYST_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.DIAMOND_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.EMERALD_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.WITHER_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.ENDER_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.OBSIDIAN_TOY_FRYPAN);
                            output.accept(LabyrinthModItems.NETHERITE_TOY_FRYPAN);
                            // Astral comes last, making nineteen toy frying pans, including the
                            // iron one used as the icon.
                            output.accept(LabyrinthModItems.ASTRAL_TOY_FRYPAN);
                        })
                        .build()
        );
    }

    /**
     * Initialized with the class, before load() can run, so the registration in load() already
     * sees this key even though it is declared below; other code can use it to refer to the tab.
     */
    public static final ResourceKey<CreativeModeTab> TOY_FRYPAN_TAB = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath("labyrinth", "toy_frypan")
    );
}
