/*
 * Defines the four emerald armour pieces as nested subclasses built on one shared ArmorMaterial.
 * Defense, durability, the diamond equip sound, repair items and the worn texture asset all come
 * from that single definition.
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
 * the only subclasses. Each one passes its own ArmorType to humanoidArmor.
 */
public abstract class EmeraldArmorItem extends Item {
	/**
	 * Shared by all four pieces: durability factor 30, defense boots 3, leggings 6, chestplate 8,
	 * helmet 3, enchantability 15 like the emerald tools, toughness 2, no knockback resistance.
	 * Items in labyrinth:emerald_armor_repair_items repair it.
	 */
	public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(30, Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3, ArmorType.BODY, 8),
			15, SoundEvents.ARMOR_EQUIP_DIAMOND, 2F, 0F, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:emerald_armor_repair_items")),
			ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("labyrinth:emerald")));

	private EmeraldArmorItem(Item.Properties properties) {
		super(properties);
	}

	public static class Helmet extends EmeraldArmorItem {
		public Helmet(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
		}
	}

	public static class Chestplate extends EmeraldArmorItem {
		public Chestplate(Item.Properties properties) {
			// humanoidArmor gives the chestplate its slot, its defense of 8 and its durability
			// from the shared material. Durability is the type's base unit times the factor: 16 ×
			// 30 = 480.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE));
		}
	}

	public static class Leggings extends EmeraldArmorItem {
		public Leggings(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS));
		}
	}

	public static class Boots extends EmeraldArmorItem {
		public Boots(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS));
		}
	}
}
