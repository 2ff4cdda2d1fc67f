/*
 * Creates the labyrinth items listed in load(), registers each one in the built-in item registry
 * under the labyrinth namespace, and keeps each instance in a public static field for the rest of
 * the mod to use. The fields stay null until load() runs, so it has to run before any code reads
 * them, and it is meant to run once, since each call registers the same identifiers again. load()
 * sets each field through a helper. register() passes a properties factory to the game's
 * Items.registerItem. The frypan, toy frypan, hammer, Bane of Pigs and ender frypan helpers build
 * Item.Properties themselves and call Registry.register directly. The shared tool materials,
 * repair tags and attack-speed constants are static fields set up when the class initializes, so
 * it does not matter that they are declared below load().
 */
package com.jalvino.labyrinth.init;

import com.jalvino.labyrinth.item.AmethystAxeItem;
import com.jalvino.labyrinth.item.AmethystHoeItem;
import com.jalvino.labyrinth.item.AmethystItem;
import com.jalvino.labyrinth.item.AmethystPickaxeItem;
import com.jalvino.labyrinth.item.AmethystShovelItem;
import com.jalvino.labyrinth.item.AmethystSwordItem;
import com.jalvino.labyrinth.item.AstralArmorItem;
import com.jalvino.labyrinth.item.AstralBattlesignItem;
import com.jalvino.labyrinth.item.AstralFrypanItem;
import com.jalvino.labyrinth.item.AstralToolItem;
import com.jalvino.labyrinth.item.BattlesignItem;
import com.jalvino.labyrinth.item.CharmItem;
import com.jalvino.labyrinth.item.CommandAxeItem;
import com.jalvino.labyrinth.item.CommandEnchantmentBookItem;
import com.jalvino.labyrinth.item.CommandHoeItem;
import com.jalvino.labyrinth.item.CommandPickaxeItem;
import com.jalvino.labyrinth.item.CommandShovelItem;
import com.jalvino.labyrinth.item.CommandSwordItem;
import com.jalvino.labyrinth.item.DamageImmunity;
import com.jalvino.labyrinth.item.EmeraldArmorItem;
import com.jalvino.labyrinth.item.EmeraldAxeItem;
import com.jalvino.labyrinth.item.EmeraldHoeItem;
import com.jalvino.labyrinth.item.EmeraldPickaxeItem;
import com.jalvino.labyrinth.item.EmeraldShovelItem;
import com.jalvino.labyrinth.item.EmeraldSwordItem;
import com.jalvino.labyrinth.item.EnderAxeItem;
import com.jalvino.labyrinth.item.EnderBattlesignItem;
import com.jalvino.labyrinth.item.EnderFrypanItem;
import com.jalvino.labyrinth.item.EnderHoeItem;
import com.jalvino.labyrinth.item.EnderPickaxeItem;
import com.jalvino.labyrinth.item.EnderShovelItem;
import com.jalvino.labyrinth.item.EnderSwordItem;
import com.jalvino.labyrinth.item.EnderUpgradeSmithingTemplateItem;
import com.jalvino.labyrinth.item.FrypanItem;
import com.jalvino.labyrinth.item.HammerItem;
import com.jalvino.labyrinth.item.IceArmorItem;
import com.jalvino.labyrinth.item.IceAxeItem;
import com.jalvino.labyrinth.item.IceHoeItem;
import com.jalvino.labyrinth.item.IcePickaxeItem;
import com.jalvino.labyrinth.item.IceShovelItem;
import com.jalvino.labyrinth.item.IceSwordItem;
import com.jalvino.labyrinth.item.IceUpgradeSmithingTemplateItem;
import com.jalvino.labyrinth.item.QuiverItem;
import com.jalvino.labyrinth.item.SculkArmorItem;
import com.jalvino.labyrinth.item.SculkAxeItem;
import com.jalvino.labyrinth.item.SculkHoeItem;
import com.jalvino.labyrinth.item.SculkPickaxeItem;
import com.jalvino.labyrinth.item.SculkShovelItem;
import com.jalvino.labyrinth.item.SculkSwordItem;
import com.jalvino.labyrinth.item.SculkUpgradeSmithingTemplateItem;
import com.jalvino.labyrinth.item.ToyFrypanItem;
import com.jalvino.labyrinth.item.UnformedCommandAxeItem;
import com.jalvino.labyrinth.item.UnformedCommandHoeItem;
import com.jalvino.labyrinth.item.UnformedCommandPickaxeItem;
import com.jalvino.labyrinth.item.UnformedCommandShovelItem;
import com.jalvino.labyrinth.item.UnformedCommandSwordItem;
import com.jalvino.labyrinth.item.WitherAxeItem;
import com.jalvino.labyrinth.item.WitherBattlesignItem;
import com.jalvino.labyrinth.item.WitherFrypanItem;
import com.jalvino.labyrinth.item.WitherHoeItem;
import com.jalvino.labyrinth.item.WitherPickaxeItem;
import com.jalvino.labyrinth.item.WitherShovelItem;
import com.jalvino.labyrinth.item.WitherSwordItem;
import com.jalvino.labyrinth.item.WitherUpgradeSmithingTemplateItem;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.core.particles.SpellParticleOption;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class LabyrinthModItems {
	/**
	 * Each field holds the exact instance placed in the item registry; code that reads one before
	 * load() has run gets null.
	 */
	public static Item AMETHYST_SWORD;
	public static Item AMETHYST_PICKAXE;
	public static Item AMETHYST_AXE;
	public static Item AMETHYST_SHOVEL;
	public static Item AMETHYST_HOE;
	public static Item AMETHYST_HELMET;
	public static Item AMETHYST_CHESTPLATE;
	public static Item AMETHYST_LEGGINGS;
	public static Item AMETHYST_BOOTS;
	public static Item EMERALD_SWORD;
	public static Item EMERALD_AXE;
	public static Item EMERALD_PICKAXE;
	public static Item EMERALD_SHOVEL;
	public static Item EMERALD_HOE;
	public static Item EMERALD_ARMOR_HELMET;
	public static Item EMERALD_ARMOR_CHESTPLATE;
	public static Item EMERALD_ARMOR_LEGGINGS;
	public static Item EMERALD_ARMOR_BOOTS;
	public static Item STONE_BATTLESIGN;
	public static Item COPPER_BATTLESIGN;
	public static Item IRON_BATTLESIGN;
	public static Item AMETHYST_BATTLESIGN;
	public static Item GOLDEN_BATTLESIGN;
	public static Item EMERALD_BATTLESIGN;
	public static Item DIAMOND_BATTLESIGN;
	public static Item NETHERITE_BATTLESIGN;
	public static Item STONE_FRYPAN;
	public static Item COPPER_FRYPAN;
	public static Item IRON_FRYPAN;
	public static Item AMETHYST_FRYPAN;
	public static Item GOLDEN_FRYPAN;
	public static Item EMERALD_FRYPAN;
	public static Item DIAMOND_FRYPAN;
	public static Item NETHERITE_FRYPAN;
	/**
	 * Built by registerBaneOfPigs: unbreakable, epic rarity, and both its attribute damage and its
	 * constructor damage set to one million.
	 */
	public static Item BANE_OF_PIGS;
	public static Item COMMAND_ENCHANTMENT_BOOK;
	/**
	 * Unformed command tools take only default properties from register(), while the formed
	 * command tools below get CMD_MATERIAL plus per-item damage and speed.
	 */
	public static Item UNFORMED_COMMAND_SWORD;
	public static Item UNFORMED_COMMAND_AXE;
	public static Item UNFORMED_COMMAND_PICKAXE;
	public static Item UNFORMED_COMMAND_SHOVEL;
	public static Item UNFORMED_COMMAND_HOE;
	public static Item COMMAND_BLOCK_SWORD;
	public static Item COMMAND_BLOCK_AXE;
	public static Item COMMAND_BLOCK_PICKAXE;
	public static Item COMMAND_BLOCK_SHOVEL;
	public static Item COMMAND_BLOCK_HOE;
	public static Item CHAIN_COMMAND_BLOCK_SWORD;
	public static Item CHAIN_COMMAND_BLOCK_AXE;
	public static Item CHAIN_COMMAND_BLOCK_PICKAXE;
	public static Item CHAIN_COMMAND_BLOCK_SHOVEL;
	public static Item CHAIN_COMMAND_BLOCK_HOE;
	public static Item REPEATING_COMMAND_BLOCK_SWORD;
	public static Item REPEATING_COMMAND_BLOCK_AXE;
	public static Item REPEATING_COMMAND_BLOCK_PICKAXE;
	public static Item REPEATING_COMMAND_BLOCK_SHOVEL;
	public static Item REPEATING_COMMAND_BLOCK_HOE;
	public static Item WITHER_SWORD;
	public static Item WITHER_AXE;
	public static Item WITHER_PICKAXE;
	public static Item WITHER_SHOVEL;
	public static Item WITHER_HOE;
	public static Item WITHER_FRYPAN;
	public static Item WITHER_BATTLESIGN;
	public static Item WITHER_UPGRADE_SMITHING_TEMPLATE;
	public static Item ENDER_SWORD;
	public static Item ENDER_AXE;
	public static Item ENDER_PICKAXE;
	public static Item ENDER_SHOVEL;
	public static Item ENDER_HOE;
	public static Item ENDER_FRYPAN;
	public static Item ENDER_BATTLESIGN;
	public static Item ENDER_UPGRADE_SMITHING_TEMPLATE;
	public static Item SCULK_UPGRADE_SMITHING_TEMPLATE;
	public static Item SCULK_SWORD;
	public static Item SCULK_AXE;
	public static Item SCULK_PICKAXE;
	public static Item SCULK_SHOVEL;
	public static Item SCULK_HOE;
	public static Item SCULK_HELMET;
	public static Item SCULK_CHESTPLATE;
	public static Item SCULK_LEGGINGS;
	public static Item SCULK_BOOTS;
	public static Item ICE_SWORD;
	public static Item ICE_AXE;
	public static Item ICE_PICKAXE;
	public static Item ICE_SHOVEL;
	public static Item ICE_HOE;
	public static Item ICE_UPGRADE_SMITHING_TEMPLATE;
	public static Item ICE_HELMET;
	public static Item ICE_CHESTPLATE;
	public static Item ICE_LEGGINGS;
	public static Item ICE_BOOTS;
	public static Item ASTRAL_HELMET;
	public static Item ASTRAL_CHESTPLATE;
	public static Item ASTRAL_LEGGINGS;
	public static Item ASTRAL_BOOTS;
	public static Item ASTRAL_SWORD;
	public static Item ASTRAL_AXE;
	public static Item ASTRAL_PICKAXE;
	public static Item ASTRAL_SHOVEL;
	public static Item ASTRAL_HOE;
	public static Item ASTRAL_FRYPAN;
	public static Item ASTRAL_BATTLESIGN;
	public static Item WOODEN_HAMMER;
	public static Item STONE_HAMMER;
	public static Item COPPER_HAMMER;
	public static Item IRON_HAMMER;
	public static Item AMETHYST_HAMMER;
	public static Item ICE_HAMMER;
	public static Item DIAMOND_HAMMER;
	public static Item EMERALD_HAMMER;
	public static Item NETHERITE_HAMMER;
	public static Item WITHER_HAMMER;
	public static Item ENDER_HAMMER;
	public static Item ASTRAL_HAMMER;
	/**
	 * Toy frypans have no durability or repair tag; registerToyFrypan gives them all identical
	 * properties, so they differ only in the hit particle passed in load().
	 */
	public static Item STONE_TOY_FRYPAN;
	public static Item COPPER_TOY_FRYPAN;
	public static Item BONE_TOY_FRYPAN;
	public static Item ALUMINUM_TOY_FRYPAN;
	public static Item IRON_TOY_FRYPAN;
	public static Item SILVER_TOY_FRYPAN;
	public static Item OSMIUM_TOY_FRYPAN;
	public static Item STEEL_TOY_FRYPAN;
	public static Item GOLDEN_TOY_FRYPAN;
	public static Item ICE_TOY_FRYPAN;
	public static Item ROSE_GOLD_TOY_FRYPAN;
	public static Item AMETHYST_TOY_FRYPAN;
	public static Item DIAMOND_TOY_FRYPAN;
	public static Item EMERALD_TOY_FRYPAN;
	public static Item WITHER_TOY_FRYPAN;
	public static Item ENDER_TOY_FRYPAN;
	public static Item OBSIDIAN_TOY_FRYPAN;
	public static Item NETHERITE_TOY_FRYPAN;
	public static Item ASTRAL_TOY_FRYPAN;
	/**
	 * Quiver and charm are both limited to a stack size of one by their properties in load().
	 */
	public static Item QUIVER;
	public static Item CHARM;

	/**
	 * Speed argument for FrypanItem.createAttributes on toy frypans and the Bane of Pigs; it is
	 * less negative than the -2.7 FRYPAN_ATTACK_SPEED_MODIFIER_NERFED used by most real frypans.
	 */
	private static final float TOY_FRYPAN_ATTACK_SPEED_MODIFIER = -2.6F;

	/**
	 * registerHammer passes this to HammerItem.createAttributes for every hammer, so the twelve
	 * hammers differ in damage but never in swing speed.
	 */
	private static final float HAMMER_ATTACK_SPEED_MODIFIER = -3.2F;

	/**
	 * Each statement registers its item immediately, so the order of entries in the item registry
	 * follows the order of these lines. The static materials and tags declared further down are
	 * already set when this runs, because a class finishes its static initialization before any of
	 * its static methods can be called.
	 */
	public static void load() {
		// Amethyst and emerald gear use constructor references that take only the properties, so
		// this file sets no damage, speed or durability for them.
		AMETHYST_SWORD = register("amethyst_sword", AmethystSwordItem::new);
		AMETHYST_PICKAXE = register("amethyst_pickaxe", AmethystPickaxeItem::new);
		AMETHYST_AXE = register("amethyst_axe", AmethystAxeItem::new);
		AMETHYST_SHOVEL = register("amethyst_shovel", AmethystShovelItem::new);
		AMETHYST_HOE = register("amethyst_hoe", AmethystHoeItem::new);
		AMETHYST_HELMET = register("amethyst_helmet", AmethystItem.Helmet::new);
		AMETHYST_CHESTPLATE = register("amethyst_chestplate", AmethystItem.Chestplate::new);
		AMETHYST_LEGGINGS = register("amethyst_leggings", AmethystItem.Leggings::new);
		AMETHYST_BOOTS = register("amethyst_boots", AmethystItem.Boots::new);
		EMERALD_SWORD = register("emerald_sword", EmeraldSwordItem::new);
		EMERALD_AXE = register("emerald_axe", EmeraldAxeItem::new);
		EMERALD_PICKAXE = register("emerald_pickaxe", EmeraldPickaxeItem::new);
		EMERALD_SHOVEL = register("emerald_shovel", EmeraldShovelItem::new);
		EMERALD_HOE = register("emerald_hoe", EmeraldHoeItem::new);
		EMERALD_ARMOR_HELMET = register("emerald_armor_helmet", EmeraldArmorItem.Helmet::new);
		EMERALD_ARMOR_CHESTPLATE = register("emerald_armor_chestplate", EmeraldArmorItem.Chestplate::new);
		EMERALD_ARMOR_LEGGINGS = register("emerald_armor_leggings", EmeraldArmorItem.Leggings::new);
		EMERALD_ARMOR_BOOTS = register("emerald_armor_boots", EmeraldArmorItem.Boots::new);
		// Arguments are durability, enchantability, attack damage and fire resistance. For
		// example, stone_battlesign gets 131 uses, enchantability 13, damage 4 and the derived
		// repair tag labyrinth:stone_battlesign_repair_items.
		STONE_BATTLESIGN = registerBattlesign("stone_battlesign", 131, 13, 4F, false);
		COPPER_BATTLESIGN = registerBattlesign("copper_battlesign", 190, 13, 4.5F, false);
		IRON_BATTLESIGN = registerBattlesign("iron_battlesign", 250, 14, 6F, false);
		AMETHYST_BATTLESIGN = registerBattlesign("amethyst_battlesign", 803, 18, 6.25F, false);
		GOLDEN_BATTLESIGN = registerBattlesign("golden_battlesign", 64, 22, 4.5F, false);
		EMERALD_BATTLESIGN = registerBattlesign("emerald_battlesign", 1215, 15, 7F, false);
		DIAMOND_BATTLESIGN = registerBattlesign("diamond_battlesign", 1561, 10, 6.5F, false);
		NETHERITE_BATTLESIGN = registerBattlesign("netherite_battlesign", 2031, 15, 8F, true);
		// Uses the long overload with the same values the five-argument overload supplies by
		// default: no rarity, the -2.7 speed modifier and the plain FrypanItem constructor.
		STONE_FRYPAN = registerFrypan("stone_frypan", 131, 5, 2.0F, false, null, FRYPAN_ATTACK_SPEED_MODIFIER_NERFED,
				FrypanItem::new);
		// Each frypan's durability matches the battlesign of the same material. Enchantability
		// matches too, except for stone (5 against 13). Only netherite is fire-resistant.
		COPPER_FRYPAN = registerFrypan("copper_frypan", 190, 13, 2.0F, false);
		IRON_FRYPAN = registerFrypan("iron_frypan", 250, 14, 3.5F, false);
		AMETHYST_FRYPAN = registerFrypan("amethyst_frypan", 803, 18, 3.75F, false);
		GOLDEN_FRYPAN = registerFrypan("golden_frypan", 64, 22, 2.0F, false);
		EMERALD_FRYPAN = registerFrypan("emerald_frypan", 1215, 15, 4.5F, false);
		DIAMOND_FRYPAN = registerFrypan("diamond_frypan", 1561, 10, 4.0F, false);
		NETHERITE_FRYPAN = registerFrypan("netherite_frypan", 2031, 15, 5.5F, true);
		BANE_OF_PIGS = registerBaneOfPigs();
		// The command enchantment book and the unformed tools take default properties; their
		// constructors receive nothing else from here.
		COMMAND_ENCHANTMENT_BOOK = register("command_enchantment_book", CommandEnchantmentBookItem::new);
		UNFORMED_COMMAND_SWORD = register("unformed_command_sword", UnformedCommandSwordItem::new);
		UNFORMED_COMMAND_AXE = register("unformed_command_axe", UnformedCommandAxeItem::new);
		UNFORMED_COMMAND_PICKAXE = register("unformed_command_pickaxe", UnformedCommandPickaxeItem::new);
		UNFORMED_COMMAND_SHOVEL = register("unformed_command_shovel", UnformedCommandShovelItem::new);
		UNFORMED_COMMAND_HOE = register("unformed_command_hoe", UnformedCommandHoeItem::new);
		// All fifteen command tools share CMD_MATERIAL and differ only in the damage and speed
		// given here. For example, the chain sword gets 9 damage at -2.6 and the repeating sword
		// gets 5 at -2.0. The pickaxe, shovel and hoe values are the same in all three families.
		COMMAND_BLOCK_SWORD = registerCommand("command_block_sword", CMD_MATERIAL, CommandSwordItem::new, 7F, -2.4F);
		COMMAND_BLOCK_AXE = registerCommand("command_block_axe", CMD_MATERIAL, CommandAxeItem::new, 11F, -3F);
		COMMAND_BLOCK_PICKAXE = registerCommand("command_block_pickaxe", CMD_MATERIAL, CommandPickaxeItem::new, 5F, -2.8F);
		COMMAND_BLOCK_SHOVEL = registerCommand("command_block_shovel", CMD_MATERIAL, CommandShovelItem::new, 5.5F, -3F);
		COMMAND_BLOCK_HOE = registerCommand("command_block_hoe", CMD_MATERIAL, CommandHoeItem::new, 1F, 0F);
		CHAIN_COMMAND_BLOCK_SWORD = registerCommand("chain_command_block_sword", CMD_MATERIAL, CommandSwordItem::new, 9F, -2.6F);
		CHAIN_COMMAND_BLOCK_AXE = registerCommand("chain_command_block_axe", CMD_MATERIAL, CommandAxeItem::new, 13F, -3.2F);
		CHAIN_COMMAND_BLOCK_PICKAXE = registerCommand("chain_command_block_pickaxe", CMD_MATERIAL, CommandPickaxeItem::new, 5F, -2.8F);
		CHAIN_COMMAND_BLOCK_SHOVEL = registerCommand("chain_command_block_shovel", CMD_MATERIAL, CommandShovelItem::new, 5.5F, -3F);
		CHAIN_COMMAND_BLOCK_HOE = registerCommand("chain_command_block_hoe", CMD_MATERIAL, CommandHoeItem::new, 1F, 0F);
		REPEATING_COMMAND_BLOCK_SWORD = registerCommand("repeating_command_block_sword", CMD_MATERIAL, CommandSwordItem::new, 5F, -2F);
		REPEATING_COMMAND_BLOCK_AXE = registerCommand("repeating_command_block_axe", CMD_MATERIAL, CommandAxeItem::new, 9F, -2.8F);
		REPEATING_COMMAND_BLOCK_PICKAXE = registerCommand("repeating_command_block_pickaxe", CMD_MATERIAL, CommandPickaxeItem::new, 5F, -2.8F);
		REPEATING_COMMAND_BLOCK_SHOVEL = registerCommand("repeating_command_block_shovel", CMD_MATERIAL, CommandShovelItem::new, 5.5F, -3F);
		REPEATING_COMMAND_BLOCK_HOE = registerCommand("repeating_command_block_hoe", CMD_MATERIAL, CommandHoeItem::new, 1F, 0F);
		// Wither tools first mark the properties fire-resistant, then pass them through
		// DamageImmunity.witherImmune, then set uncommon rarity. Damage and speed come from these
		// arguments because WITHER_MATERIAL adds no attack bonus.
		WITHER_SWORD = register("wither_sword", props -> new WitherSwordItem(WITHER_MATERIAL, 6F, -2.4F, DamageImmunity.witherImmune(props.fireResistant()).rarity(Rarity.UNCOMMON)));
		WITHER_AXE = register("wither_axe", props -> new WitherAxeItem(WITHER_MATERIAL, 8F, -3F, DamageImmunity.witherImmune(props.fireResistant()).rarity(Rarity.UNCOMMON)));
		WITHER_PICKAXE = register("wither_pickaxe", props -> new WitherPickaxeItem(WITHER_MATERIAL, 5F, -3F, DamageImmunity.witherImmune(props.fireResistant()).rarity(Rarity.UNCOMMON)));
		WITHER_SHOVEL = register("wither_shovel", props -> new WitherShovelItem(WITHER_MATERIAL, 6F, -3F, DamageImmunity.witherImmune(props.fireResistant()).rarity(Rarity.UNCOMMON)));
		WITHER_HOE = register("wither_hoe", props -> new WitherHoeItem(WITHER_MATERIAL, 1F, 0F, DamageImmunity.witherImmune(props.fireResistant()).rarity(Rarity.UNCOMMON)));
		// Uses the long overload to add uncommon rarity and the WitherFrypanItem factory. Its
		// durability of 3217 and enchantability of 22 repeat WITHER_MATERIAL's values as literals.
		WITHER_FRYPAN = registerFrypan("wither_frypan", 3217, 22, 7.5F, true, Rarity.UNCOMMON, FRYPAN_ATTACK_SPEED_MODIFIER_NERFED, WitherFrypanItem::new);
		WITHER_BATTLESIGN = registerWitherBattlesign();
		// The smithing template shares the wither tier's fire resistance and rarity but is not
		// passed through DamageImmunity, unlike the wither tools above.
		WITHER_UPGRADE_SMITHING_TEMPLATE = register("wither_upgrade_smithing_template", props -> new WitherUpgradeSmithingTemplateItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		// Ender tools repeat the wither stats without DamageImmunity. Only the hoe differs, with 2
		// damage against the wither hoe's 1.
		ENDER_SWORD = register("ender_sword", props -> new EnderSwordItem(ENDER_MATERIAL, 6F, -2.4F, props.fireResistant().rarity(Rarity.UNCOMMON)));
		ENDER_AXE = register("ender_axe", props -> new EnderAxeItem(ENDER_MATERIAL, 8F, -3F, props.fireResistant().rarity(Rarity.UNCOMMON)));
		ENDER_PICKAXE = register("ender_pickaxe", props -> new EnderPickaxeItem(ENDER_MATERIAL, 5F, -3F, props.fireResistant().rarity(Rarity.UNCOMMON)));
		ENDER_SHOVEL = register("ender_shovel", props -> new EnderShovelItem(ENDER_MATERIAL, 6F, -3F, props.fireResistant().rarity(Rarity.UNCOMMON)));
		ENDER_HOE = register("ender_hoe", props -> new EnderHoeItem(ENDER_MATERIAL, 2F, 0F, props.fireResistant().rarity(Rarity.UNCOMMON)));
		// The ender frypan and ender battlesign have dedicated helpers because each uses its own
		// repair tag and fixed stats.
		ENDER_FRYPAN = registerEnderFrypan();
		ENDER_BATTLESIGN = registerEnderBattlesign();
		ENDER_UPGRADE_SMITHING_TEMPLATE = register("ender_upgrade_smithing_template", props -> new EnderUpgradeSmithingTemplateItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_UPGRADE_SMITHING_TEMPLATE = register("sculk_upgrade_smithing_template", props -> new SculkUpgradeSmithingTemplateItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		// Sculk constructors receive only fire-resistant, uncommon properties, so tier stats are
		// not set in this file.
		SCULK_SWORD = register("sculk_sword", props -> new SculkSwordItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_AXE = register("sculk_axe", props -> new SculkAxeItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_PICKAXE = register("sculk_pickaxe", props -> new SculkPickaxeItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_SHOVEL = register("sculk_shovel", props -> new SculkShovelItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_HOE = register("sculk_hoe", props -> new SculkHoeItem(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_HELMET = register("sculk_helmet", props -> new SculkArmorItem.Helmet(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_CHESTPLATE = register("sculk_chestplate", props -> new SculkArmorItem.Chestplate(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_LEGGINGS = register("sculk_leggings", props -> new SculkArmorItem.Leggings(props.fireResistant().rarity(Rarity.UNCOMMON)));
		SCULK_BOOTS = register("sculk_boots", props -> new SculkArmorItem.Boots(props.fireResistant().rarity(Rarity.UNCOMMON)));
		// Ice items are rare but, unlike the wither, ender, sculk and astral items, not marked
		// fire-resistant.
		ICE_SWORD = register("ice_sword", props -> new IceSwordItem(props.rarity(Rarity.RARE)));
		ICE_AXE = register("ice_axe", props -> new IceAxeItem(props.rarity(Rarity.RARE)));
		ICE_PICKAXE = register("ice_pickaxe", props -> new IcePickaxeItem(props.rarity(Rarity.RARE)));
		ICE_SHOVEL = register("ice_shovel", props -> new IceShovelItem(props.rarity(Rarity.RARE)));
		ICE_HOE = register("ice_hoe", props -> new IceHoeItem(props.rarity(Rarity.RARE)));
		ICE_UPGRADE_SMITHING_TEMPLATE = register("ice_upgrade_smithing_template", props -> new IceUpgradeSmithingTemplateItem(props.rarity(Rarity.RARE)));
		ICE_HELMET = register("ice_helmet", props -> new IceArmorItem.Helmet(props.rarity(Rarity.RARE)));
		ICE_CHESTPLATE = register("ice_chestplate", props -> new IceArmorItem.Chestplate(props.rarity(Rarity.RARE)));
		ICE_LEGGINGS = register("ice_leggings", props -> new IceArmorItem.Leggings(props.rarity(Rarity.RARE)));
		ICE_BOOTS = register("ice_boots", props -> new IceArmorItem.Boots(props.rarity(Rarity.RARE)));
		// Astral armor and tools share fire resistance and uncommon rarity with the wither and
		// ender tiers.
		ASTRAL_HELMET = register("astral_helmet", props -> new AstralArmorItem.Helmet(props.fireResistant().rarity(Rarity.UNCOMMON)));
		ASTRAL_CHESTPLATE = register("astral_chestplate", props -> new AstralArmorItem.Chestplate(props.fireResistant().rarity(Rarity.UNCOMMON)));
		ASTRAL_LEGGINGS = register("astral_leggings", props -> new AstralArmorItem.Leggings(props.fireResistant().rarity(Rarity.UNCOMMON)));
		ASTRAL_BOOTS = register("astral_boots", props -> new AstralArmorItem.Boots(props.fireResistant().rarity(Rarity.UNCOMMON)));
		// A single AstralToolItem class serves all five astral tools. Properties.sword, axe,
		// pickaxe, shovel or hoe applies the tool setup from ASTRAL_MATERIAL with the given damage
		// and speed, and the Kind value and translation key tell the instances apart.
		ASTRAL_SWORD = register("astral_sword", props -> new AstralToolItem(props.fireResistant().rarity(Rarity.UNCOMMON).sword(ASTRAL_MATERIAL, 10F, -2.4F), "item.labyrinth.astral_sword.ability", AstralToolItem.Kind.SWORD));
		ASTRAL_AXE = register("astral_axe", props -> new AstralToolItem(props.fireResistant().rarity(Rarity.UNCOMMON).axe(ASTRAL_MATERIAL, 12F, -2.9F), "item.labyrinth.astral_axe.ability", AstralToolItem.Kind.AXE));
		ASTRAL_PICKAXE = register("astral_pickaxe", props -> new AstralToolItem(props.fireResistant().rarity(Rarity.UNCOMMON).pickaxe(ASTRAL_MATERIAL, 7F, -3F), "item.labyrinth.astral_pickaxe.ability", AstralToolItem.Kind.PICKAXE));
		ASTRAL_SHOVEL = register("astral_shovel", props -> new AstralToolItem(props.fireResistant().rarity(Rarity.UNCOMMON).shovel(ASTRAL_MATERIAL, 6F, -3F), "item.labyrinth.astral_shovel.ability", AstralToolItem.Kind.SHOVEL));
		ASTRAL_HOE = register("astral_hoe", props -> new AstralToolItem(props.fireResistant().rarity(Rarity.UNCOMMON).hoe(ASTRAL_MATERIAL, 1F, 0F), "item.labyrinth.astral_hoe.ability", AstralToolItem.Kind.HOE));
		// Builds the durability, enchantability, repair tag and attributes inline instead of
		// calling registerFrypan. It is the only item here that uses the -2.6
		// FRYPAN_ATTACK_SPEED_MODIFIER. The damage of 9 is passed to both the constructor and
		// createAttributes.
		ASTRAL_FRYPAN = register("astral_frypan", props -> new AstralFrypanItem(9F, false, props.fireResistant().rarity(Rarity.UNCOMMON).durability(5217).enchantable(20).repairable(ASTRAL_REPAIR_ITEMS).attributes(FrypanItem.createAttributes(9F, FRYPAN_ATTACK_SPEED_MODIFIER))));
		// Durability 5217 and enchantability 20 repeat ASTRAL_MATERIAL's values as literals, and
		// the repair tag is the shared ASTRAL_REPAIR_ITEMS.
		ASTRAL_BATTLESIGN = register("astral_battlesign", props -> new AstralBattlesignItem(8F, -2.9F, 5217, 20, ASTRAL_REPAIR_ITEMS, props.fireResistant().rarity(Rarity.UNCOMMON)));
		// Arguments are durability, enchantability, damage, efficiency, the block tag of blocks
		// this tier cannot harvest properly, the repair tag, fire resistance, rarity and a
		// HammerTier constant name. That name must match an enum constant exactly, or valueOf
		// throws IllegalArgumentException partway through load().
		WOODEN_HAMMER = registerHammer("wooden_hammer", 295, 15, 7.0F, 2.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_WOODEN_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "wooden_hammer_repair_items")),
				false, Rarity.COMMON, "WOODEN");
		STONE_HAMMER = registerHammer("stone_hammer", 655, 5, 8.0F, 4.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_STONE_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "stone_hammer_repair_items")),
				false, Rarity.COMMON, "STONE");
		// The copper hammer reuses the stone harvest tag, and the amethyst hammer below reuses the
		// iron one, so each has a higher durability than the hammer before it without a higher
		// harvest tier.
		COPPER_HAMMER = registerHammer("copper_hammer", 950, 13, 8.0F, 5.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_STONE_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "copper_hammer_repair_items")),
				false, Rarity.COMMON, "COPPER");
		IRON_HAMMER = registerHammer("iron_hammer", 1250, 14, 9.0F, 6.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_IRON_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "iron_hammer_repair_items")),
				false, Rarity.COMMON, "IRON");
		AMETHYST_HAMMER = registerHammer("amethyst_hammer", 4015, 12, 9.5F, 6.5F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_IRON_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "amethyst_hammer_repair_items")),
				false, Rarity.COMMON, "AMETHYST");
		// The ice, wither and ender hammers reuse their tier's shared repair tag instead of a
		// hammer-specific one. The ice hammer is the only hammer with rare rarity.
		ICE_HAMMER = registerHammer("ice_hammer", 6710, 11, 9.5F, 7.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "ice_repair_items")),
				false, Rarity.RARE, "ICE");
		DIAMOND_HAMMER = registerHammer("diamond_hammer", 7805, 10, 10.0F, 8.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "diamond_hammer_repair_items")),
				false, Rarity.COMMON, "DIAMOND");
		// The emerald hammer has less durability than the diamond hammer (6075 against 7805) but
		// higher efficiency (8.5 against 8).
		EMERALD_HAMMER = registerHammer("emerald_hammer", 6075, 15, 10.0F, 8.5F, net.minecraft.tags.BlockTags.INCORRECT_FOR_DIAMOND_TOOL, net.minecraft.tags.TagKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", "emerald_hammer_repair_items")), false,
				Rarity.COMMON, "EMERALD");
		// From netherite upward, every hammer is fire-resistant, uncommon and uses the netherite
		// harvest tag.
		NETHERITE_HAMMER = registerHammer("netherite_hammer", 10155, 15, 10.5F, 9.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "netherite_hammer_repair_items")),
				true, Rarity.UNCOMMON, "NETHERITE");
		// The wither and ender hammers deal less damage than netherite (9 and 8.5 against 10.5)
		// but have higher efficiency (10 against 9).
		WITHER_HAMMER = registerHammer("wither_hammer", 16085, 22, 9.0F, 10.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "wither_repair_items")),
				true, Rarity.UNCOMMON, "WITHER");
		ENDER_HAMMER = registerHammer("ender_hammer", 19500, 20, 8.5F, 10.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "ender_repair_items")),
				true, Rarity.UNCOMMON, "ENDER");
		// Uses labyrinth:hammer_astral_repair_items rather than the astral_repair_items tag used
		// by the other astral gear.
		ASTRAL_HAMMER = registerHammer("astral_hammer", 26085, 20, 10.0F, 11.0F,
				net.minecraft.tags.BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
				net.minecraft.tags.TagKey.create(Registries.ITEM,
						Identifier.fromNamespaceAndPath("labyrinth", "hammer_astral_repair_items")),
				true, Rarity.UNCOMMON, "ASTRAL");
		// Plain particle types are passed directly. Block, spell and power particles need an
		// options object that carries their block state, colour or power.
		STONE_TOY_FRYPAN = registerToyFrypan("stone_toy_frypan", ParticleTypes.CRIT);
		COPPER_TOY_FRYPAN = registerToyFrypan("copper_toy_frypan", ParticleTypes.WAX_ON);
		BONE_TOY_FRYPAN = registerToyFrypan("bone_toy_frypan", ParticleTypes.WHITE_SMOKE);
		ALUMINUM_TOY_FRYPAN = registerToyFrypan("aluminum_toy_frypan", ParticleTypes.WAX_OFF);
		IRON_TOY_FRYPAN = registerToyFrypan("iron_toy_frypan", ParticleTypes.ELECTRIC_SPARK);
		SILVER_TOY_FRYPAN = registerToyFrypan("silver_toy_frypan", ParticleTypes.SMALL_GUST);
		OSMIUM_TOY_FRYPAN = registerToyFrypan("osmium_toy_frypan", ParticleTypes.OMINOUS_SPAWNING);
		STEEL_TOY_FRYPAN = registerToyFrypan("steel_toy_frypan", ParticleTypes.SPORE_BLOSSOM_AIR);
		// SpellParticleOption.create takes the particle type, a packed colour int and a power of
		// 1.0.
		GOLDEN_TOY_FRYPAN = registerToyFrypan("golden_toy_frypan",
				SpellParticleOption.create(ParticleTypes.INSTANT_EFFECT, 0xDC9514, 1.0F));
		// The BLOCK particle needs a block state to take its look from, here the default state of
		// the block named.
		ICE_TOY_FRYPAN = registerToyFrypan("ice_toy_frypan",
				new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BLUE_ICE.defaultBlockState()));
		ROSE_GOLD_TOY_FRYPAN = registerToyFrypan("rose_gold_toy_frypan", ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER);
		AMETHYST_TOY_FRYPAN = registerToyFrypan("amethyst_toy_frypan",
				new BlockParticleOption(ParticleTypes.BLOCK, Blocks.AMETHYST_BLOCK.defaultBlockState()));
		DIAMOND_TOY_FRYPAN = registerToyFrypan("diamond_toy_frypan", ParticleTypes.GLOW);
		EMERALD_TOY_FRYPAN = registerToyFrypan("emerald_toy_frypan", ParticleTypes.RESET_MOB_GROWTH);
		WITHER_TOY_FRYPAN = registerToyFrypan("wither_toy_frypan", ParticleTypes.SOUL);
		// DRAGON_BREATH particles need a PowerParticleOption, here with a power of 1.0.
		ENDER_TOY_FRYPAN = registerToyFrypan("ender_toy_frypan",
				PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0F));
		// DUST_PILLAR, like BLOCK, needs a BlockParticleOption with a block state.
		OBSIDIAN_TOY_FRYPAN = registerToyFrypan("obsidian_toy_frypan",
				new BlockParticleOption(ParticleTypes.DUST_PILLAR, Blocks.OBSIDIAN.defaultBlockState()));
		NETHERITE_TOY_FRYPAN = registerToyFrypan("netherite_toy_frypan", ParticleTypes.WHITE_ASH);
		ASTRAL_TOY_FRYPAN = registerToyFrypan("astral_toy_frypan", ParticleTypes.FALLING_OBSIDIAN_TEAR);
		// The quiver starts with an empty BUNDLE_CONTENTS component, so any quiver registered or
		// created from these properties already carries a contents value to read and update.
		QUIVER = register("quiver", props -> new QuiverItem(props.stacksTo(1).component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY)));
		// The charm is enchantable at 15 and stores 190 in the mod's ENCHANTMENT_VALUE_CAP
		// component by default.
		CHARM = register("charm", props -> new CharmItem(props.stacksTo(1).enchantable(15).component(LabyrinthModComponents.ENCHANTMENT_VALUE_CAP, 190)));
	}

	/**
	 * Fits constructor references such as FrypanItem::new and WitherFrypanItem::new, which take
	 * (damage, infiniteUses, properties), so one registerFrypan body can build each frypan
	 * subclass.
	 */
	@FunctionalInterface
	private interface FrypanFactory {
		FrypanItem create(float playerDamage, boolean infiniteUses, Item.Properties properties);
	}

	/**
	 * Generic over the item type so registerCommand can return the concrete command tool. It fits
	 * the constructors that take a material, damage, speed and properties.
	 */
	@FunctionalInterface
	private interface CommandToolFactory<I extends Item> {
		I create(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties);
	}

	/**
	 * Derives the repair tag from the name and adds fire resistance only when asked. Attack speed
	 * is fixed at -2.9 here, the same value the wither, ender and astral battlesign helpers pass.
	 */
	private static Item registerBattlesign(String name, int durability, int enchantability, float damage, boolean fireResistant) {
		TagKey<Item> repairTag = TagKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", name + "_repair_items"));
		// The lambda captures the tag and stats. register() supplies props with the item id
		// already set, and props are marked fire-resistant only when the flag is true.
		return register(name, props -> new BattlesignItem(damage, -2.9F, durability, enchantability, repairTag, fireResistant ? props.fireResistant() : props));
	}

	/**
	 * Shortcut for plain frypans: no rarity, the -2.7 speed modifier and the FrypanItem
	 * constructor.
	 */
	private static Item registerFrypan(String name, int durability, int enchantability, float damage, boolean fireResistant) {
		return registerFrypan(name, durability, enchantability, damage, fireResistant, null, FRYPAN_ATTACK_SPEED_MODIFIER_NERFED, FrypanItem::new);
	}

	/**
	 * Builds the properties here and registers through Registry.register instead of register(), so
	 * the id has to be set on the properties before the factory constructs the item.
	 */
	private static Item registerFrypan(String name, int durability, int enchantability, float damage, boolean fireResistant, Rarity rarity, float attackSpeed, FrypanFactory factory) {
		TagKey<Item> repairTag = TagKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", name + "_repair_items"));
		// One key supplies both the properties' id and the identifier used to register, so the two
		// cannot disagree.
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("labyrinth", name));
		// The damage passed to createAttributes is the same value later handed to the factory, so
		// the item's attribute damage and its constructor argument match.
		Item.Properties properties = new Item.Properties()
				.durability(durability)
				.enchantable(enchantability)
				.repairable(repairTag)
				.setId(itemKey)
				.attributes(FrypanItem.createAttributes(damage, attackSpeed));
		if (fireResistant) {
			properties = properties.fireResistant();
		}
		// A null rarity skips this call and leaves the properties' default rarity. Only the wither
		// frypan passes a value.
		if (rarity != null) {
			properties = properties.rarity(rarity);
		}
		// infiniteUses is always false on this path. Only registerBaneOfPigs constructs a frypan
		// with true.
		Item item = factory.create(damage, false, properties);
		Registry.register(BuiltInRegistries.ITEM, itemKey.identifier(), item);
		return item;
	}

	// ── Wither battlesign: fire-resistant battlesign ─────────────────────────────
	private static Item registerWitherBattlesign() {
		// The tag name follows the same name plus _repair_items pattern that registerBattlesign
		// derives. This helper adds uncommon rarity, fire resistance and the WitherBattlesignItem
		// class, with 8.5 damage, 3500 durability and enchantability 22.
		TagKey<Item> repairTag = TagKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", "wither_battlesign_repair_items"));
		return register("wither_battlesign", props -> new WitherBattlesignItem(8.5F, -2.9F, 3500, 22, repairTag,
				props.fireResistant().rarity(Rarity.UNCOMMON)));
	}

	// ── Toy frypans: unbreakable, custom hit particles ───────────────────────────
	private static Item registerToyFrypan(String name, ParticleOptions hitParticle) {
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", name));
		// No durability, enchantability or repair tag is set. UNBREAKABLE is added instead, and
		// createAttributes receives -1 damage with the toy speed modifier.
		Item.Properties properties = new Item.Properties().setId(itemKey)
				.component(DataComponents.UNBREAKABLE, Unit.INSTANCE)
				.attributes(FrypanItem.createAttributes(-1F, TOY_FRYPAN_ATTACK_SPEED_MODIFIER))
				.stacksTo(1);
		// ToyFrypanItem receives the particle and the properties; nothing else sets the particle.
		Item item = new ToyFrypanItem(hitParticle, properties);
		Registry.register(BuiltInRegistries.ITEM, itemKey.identifier(), item);
		return item;
	}

	// ── Hammers ──────────────────────────────────────────────────────────────────
	private static Item registerHammer(String name, int durability, int enchantability, float damage, float efficiency,
			TagKey<Block> noDropsBlocks, TagKey<Item> repairTag,
			boolean fireResistant, Rarity rarity, String tierKey) {
		// Like registerFrypan, this builds its own properties with the id set, then registers the
		// finished item under the same key.
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", name));
		// Rarity is always set from the argument here, unlike registerFrypan, which treats null as
		// keeping the default.
		Item.Properties properties = new Item.Properties().setId(itemKey).durability(durability)
				.enchantable(enchantability).repairable(repairTag)
				.attributes(HammerItem.createAttributes(damage, HAMMER_ATTACK_SPEED_MODIFIER)).rarity(rarity);
		if (fireResistant) {
			properties = properties.fireResistant();
		}
		// Efficiency and the harvest tag go to the HammerItem constructor rather than into the
		// properties. valueOf turns tierKey, for example "NETHERITE", into
		// HammerItem.HammerTier.NETHERITE.
		Item item = new HammerItem(properties, efficiency, noDropsBlocks, HammerItem.HammerTier.valueOf(tierKey));
		Registry.register(BuiltInRegistries.ITEM, itemKey.identifier(), item);
		return item;
	}

	// ── Bane of Pigs: unbreakable epic frypan ────────────────────────────────────
	private static Item registerBaneOfPigs() {
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", "bane_of_pigs"));
		// Unbreakable, stacks to one, epic rarity and enchantability 30. It uses the toy speed
		// modifier rather than a frypan modifier.
		Item.Properties properties = new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).enchantable(30)
				.setId(itemKey).component(DataComponents.UNBREAKABLE, Unit.INSTANCE)
				.attributes(FrypanItem.createAttributes(1_000_000F, TOY_FRYPAN_ATTACK_SPEED_MODIFIER));
		// The only frypan built with infiniteUses set to true. Its damage of one million matches
		// the attribute value set above.
		Item item = new FrypanItem(1_000_000F, true, properties);
		Registry.register(BuiltInRegistries.ITEM, itemKey.identifier(), item);
		return item;
	}

	// ── Command block tools ──────────────────────────────────────────────────────
	private static final TagKey<Item> COMMAND_TOOL_REPAIR_ITEMS = TagKey.create(Registries.ITEM,
			Identifier.fromNamespaceAndPath("labyrinth", "command_tool_repair_items"));

	/**
	 * Netherite harvest tier, 4096 durability, mining speed 10, no attack damage bonus and
	 * enchantability 15. Damage and speed come from each registerCommand call.
	 */
	private static final ToolMaterial CMD_MATERIAL = new ToolMaterial(
			BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
			4_096,
			10F,
			0F,
			15,
			COMMAND_TOOL_REPAIR_ITEMS);

	/**
	 * Passed only by the astral frypan; toy frypans use their own constant with the same value.
	 */
	private static final float FRYPAN_ATTACK_SPEED_MODIFIER = -2.6F;

	/**
	 * Wraps the four-argument factory in the one-argument form register() expects, passing the
	 * shared material, damage and speed along with the props register() supplies.
	 */
	private static <I extends Item> I registerCommand(String name, ToolMaterial material,
			CommandToolFactory<I> factory, float attackDamage, float attackSpeed) {
		return register(name, props -> factory.create(material, attackDamage, attackSpeed, props));
	}

	// ── Wither tier ──────────────────────────────────────────────────────────────
	private static final TagKey<Item> WITHER_REPAIR_ITEMS = TagKey.create(Registries.ITEM,
			Identifier.fromNamespaceAndPath("labyrinth", "wither_repair_items"));

	/**
	 * Durability 3217 and enchantability 22 are also used as literals for the wither frypan.
	 */
	private static final ToolMaterial WITHER_MATERIAL = new ToolMaterial(
			BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
			3_217,                          // durability
			10F,                            // mining speed
			0F,                             // attack damage bonus (weapon base stats on the item)
			22,                             // enchantability
			WITHER_REPAIR_ITEMS);

	// ── Ender tier ───────────────────────────────────────────────────────────────
	private static final TagKey<Item> ENDER_REPAIR_ITEMS = TagKey.create(Registries.ITEM,
			Identifier.fromNamespaceAndPath("labyrinth", "ender_repair_items"));

	/**
	 * 3900 durability, mining speed 10, no attack bonus and enchantability 20, all passed to the
	 * ender sword, axe, pickaxe, shovel and hoe.
	 */
	private static final ToolMaterial ENDER_MATERIAL = new ToolMaterial(
			BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
			3_900, 10F, 0F, 20, ENDER_REPAIR_ITEMS);

	// ── Astral tier ──────────────────────────────────────────────────────────────
	private static final TagKey<Item> ASTRAL_REPAIR_ITEMS = TagKey.create(Registries.ITEM,
			Identifier.fromNamespaceAndPath("labyrinth", "astral_repair_items"));

	/**
	 * 5217 durability, mining speed 11, no attack bonus and enchantability 20. The astral frypan
	 * and battlesign repeat the durability and enchantability as literals.
	 */
	private static final ToolMaterial ASTRAL_MATERIAL = new ToolMaterial(
			BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
			5_217, 11F, 0F, 20, ASTRAL_REPAIR_ITEMS);

	/**
	 * Default speed for registerFrypan, also passed explicitly for the stone and wither frypans
	 * and used by the ender frypan. As a constant, its value is already fixed when load() reads
	 * it.
	 */
	private static final float FRYPAN_ATTACK_SPEED_MODIFIER_NERFED = -2.7F;

	// ── Ender frypan: unbreakable, repairable by its own tag ─────────────────────
	private static Item registerEnderFrypan() {
		// Unlike registerFrypan, this sets no durability and adds UNBREAKABLE, yet it still sets
		// enchantability 20 and a repair tag.
		TagKey<Item> repairTag = TagKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", "ender_frypan_repair_items"));
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", "ender_frypan"));
		// The same damage of 9.5 goes to createAttributes here and to the EnderFrypanItem
		// constructor below, with the -2.7 speed modifier.
		Item.Properties properties = new Item.Properties()
				.enchantable(20)
				.repairable(repairTag)
				.setId(itemKey)
				.component(DataComponents.UNBREAKABLE, Unit.INSTANCE)
				.stacksTo(1)
				.attributes(FrypanItem.createAttributes(9.5F, FRYPAN_ATTACK_SPEED_MODIFIER_NERFED))
				.fireResistant()
				.rarity(Rarity.UNCOMMON);
		Item item = new EnderFrypanItem(9.5F, false, properties);
		Registry.register(BuiltInRegistries.ITEM, itemKey.identifier(), item);
		return item;
	}

	// ── Ender battlesign: repairable by its own tag ──────────────────────────────
	private static Item registerEnderBattlesign() {
		// 10.5 damage, 4275 durability and enchantability 20, with a dedicated repair tag instead
		// of ENDER_REPAIR_ITEMS.
		TagKey<Item> repairTag = TagKey.create(Registries.ITEM,
				Identifier.fromNamespaceAndPath("labyrinth", "ender_battlesign_repair_items"));
		return register("ender_battlesign", props -> new EnderBattlesignItem(10.5F, -2.9F, 4275, 20, repairTag,
				props.fireResistant().rarity(Rarity.UNCOMMON)));
	}

	@SuppressWarnings("unchecked")
	private static <I extends Item> I register(String name, Function<Item.Properties, ? extends I> factory) {
		// Items.registerItem supplies fresh properties with this key set as their id, applies the
		// factory, and registers the result under the same key.
		return (I) Items.registerItem(
				ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("labyrinth", name)),
				factory);
	}
}
