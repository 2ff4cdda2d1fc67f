/*
 * Defines the four ice armour pieces as nested subclasses that share one ArmorMaterial. Defense,
 * durability, equip sound, repair items and the worn texture asset labyrinth:ice all come from
 * that single definition.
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
 * the only subclasses. A piece exists only as one of those four.
 */
public abstract class IceArmorItem extends Item {
	/**
	 * Shared by all four pieces: durability factor 28, defense boots 2, leggings 6, chestplate 7,
	 * helmet 2, enchantability 11 like the ice tools, toughness 1, no knockback resistance. Items
	 * in labyrinth:ice_armor_repair_items repair it. IceFreezeHelper keeps any wearer of a piece
	 * from freezing.
	 */
	public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(28, Map.of(ArmorType.BOOTS, 2, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 7, ArmorType.HELMET, 2, ArmorType.BODY, 7),
			11, SoundEvents.ARMOR_EQUIP_IRON, 1F, 0F, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:ice_armor_repair_items")),
			ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("labyrinth:ice")));

	private IceArmorItem(Item.Properties properties) {
		super(properties);
	}

	public static class Helmet extends IceArmorItem {
		public Helmet(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
		}
	}

	public static class Chestplate extends IceArmorItem {
		public Chestplate(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE));
		}
	}

	public static class Leggings extends IceArmorItem {
		public Leggings(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS));
		}
	}

	public static class Boots extends IceArmorItem {
		public Boots(Item.Properties properties) {
			// humanoidArmor gives the boots their slot, their defense of 2 and their durability
			// from the shared material. Durability is the type's base unit times the factor: 13 ×
			// 28 = 364.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS));
		}
	}
}
