/*
 * Defines the four amethyst armour pieces as nested subclasses that all build their properties
 * from one shared ArmorMaterial, so defense, durability, equip sound, repair items and the worn
 * texture asset are set in a single place.
 */
package com.jalvino.labyrinth.item;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

/**
 * Abstract, with a private constructor, so the nested Helmet, Chestplate, Leggings and Boots are
 * the only subclasses. A piece is made by constructing one of them with properties.
 */
public abstract class AmethystItem extends Item {
	/**
	 * Shared by all four pieces: durability factor 25, defense boots 2, leggings 6, chestplate 7,
	 * helmet 2, enchantability 18 like the amethyst battlesign, toughness 1, no knockback
	 * resistance. Items in labyrinth:amethyst_armor_repair_items repair it.
	 */
	public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(25, Map.of(ArmorType.BOOTS, 2, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 7, ArmorType.HELMET, 2, ArmorType.BODY, 7),
			18, SoundEvents.ARMOR_EQUIP_IRON, 1F, 0F, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:amethyst_armor_repair_items")),
			ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("labyrinth:amethyst")));

	private AmethystItem(Item.Properties properties) {
		super(properties);
	}

	public static class Helmet extends AmethystItem {
		public Helmet(Item.Properties properties) {
			// humanoidArmor takes this piece's slot, defense and durability from the shared
			// material. Durability is the type's base unit times the factor, so a helmet gets 11 ×
			// 25 = 275.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
		}
	}

	public static class Chestplate extends AmethystItem {
		public Chestplate(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE));
		}
	}

	public static class Leggings extends AmethystItem {
		public Leggings(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS));
		}
	}

	public static class Boots extends AmethystItem {
		public Boots(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS));
		}
	}
}
