/*
 * Defines the sculk armour set: one shared ArmorMaterial plus four nested piece classes. Each
 * piece's constructor sets up Item.Properties as humanoid armour for its slot, then attaches a
 * custom attribute set built by armorAttributes. Each piece pairs its ArmorType with the matching
 * EquipmentSlotGroup and passes the same armour value as the material's defense map.
 */
package com.jalvino.labyrinth.item;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

public abstract class SculkArmorItem extends Item {
	/**
	 * Arguments in order: durability multiplier 45, defense per ArmorType, enchantability 25, the
	 * warden step sound played on equip, toughness 4, knockback resistance 0.15, the repair-item
	 * tag and the equipment asset key for the worn model. Durability is the type's unit value
	 * times the multiplier, for example boots 13 × 45 = 585. The sound is looked up in the
	 * registry when the class initialises.
	 */
	public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(45, Map.of(ArmorType.BOOTS, 2, ArmorType.LEGGINGS, 5, ArmorType.CHESTPLATE, 6, ArmorType.HELMET, 2, ArmorType.BODY, 6),
			25, BuiltInRegistries.SOUND_EVENT.wrapAsHolder(BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("entity.warden.step"))), 4F, 0.15F, TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:sculk_armor_repair_items")),
			ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("labyrinth:sculk")));

	/**
	 * Private, so only the nested piece classes below can extend it.
	 */
	private SculkArmorItem(Item.Properties properties) {
		super(properties);
	}

	/**
	 * Builds the per-slot armor stats — armor, toughness, KB resist, plus a
	 * flat +5 max-health, all ADD_VALUE — applied on top of {@link #ARMOR_MATERIAL}.
	 */
	private static ItemAttributeModifiers armorAttributes(String slotName, EquipmentSlotGroup slotGroup, int armor, float toughness, float knockbackResistance, String healthId) {
		// Modifiers with the same id on one attribute replace each other, so each piece passes its
		// own healthId, and with all four worn the +5 bonuses add up to +20. Like the other stats,
		// the health modifier counts only in the piece's own armour slot.
		return ItemAttributeModifiers.builder()
				.add(Attributes.ARMOR, new AttributeModifier(Identifier.withDefaultNamespace("armor." + slotName), armor, AttributeModifier.Operation.ADD_VALUE), slotGroup)
				.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(Identifier.withDefaultNamespace("armor." + slotName), toughness, AttributeModifier.Operation.ADD_VALUE), slotGroup)
				.add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(Identifier.fromNamespaceAndPath("labyrinth", "sculk_kb." + slotName), knockbackResistance, AttributeModifier.Operation.ADD_VALUE), slotGroup)
				.add(Attributes.MAX_HEALTH, new AttributeModifier(Identifier.fromNamespaceAndPath("labyrinth", healthId), 5.0, AttributeModifier.Operation.ADD_VALUE), slotGroup)
				.build();
	}

	public static class Helmet extends SculkArmorItem {
		public Helmet(Item.Properties properties) {
			// attributes(...) runs after humanoidArmor(...), so this modifier set is the one
			// stored on the item. The helmet gets 2 armour, 4 toughness, 0.15 knockback resistance
			// and +5 max health, all in the head slot.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET).attributes(armorAttributes("helmet", EquipmentSlotGroup.HEAD, 2, 4.0F, 0.15F, "sculk_health.helmet")));
		}
	}

	public static class Chestplate extends SculkArmorItem {
		public Chestplate(Item.Properties properties) {
			// The chestplate has 6 armour, the most in the set, matching the material's CHESTPLATE
			// entry.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE).attributes(armorAttributes("chestplate", EquipmentSlotGroup.CHEST, 6, 4.0F, 0.15F, "sculk_health.chestplate")));
		}
	}

	public static class Leggings extends SculkArmorItem {
		public Leggings(Item.Properties properties) {
			// 5 armour, matching LEGGINGS in the material map.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS).attributes(armorAttributes("leggings", EquipmentSlotGroup.LEGS, 5, 4.0F, 0.15F, "sculk_health.leggings")));
		}
	}

	public static class Boots extends SculkArmorItem {
		public Boots(Item.Properties properties) {
			// 2 armour like the helmet. Toughness, knockback resistance and health are equal on
			// all four pieces, so a full set adds 0.6 knockback resistance.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS).attributes(armorAttributes("boots", EquipmentSlotGroup.FEET, 2, 4.0F, 0.15F, "sculk_health.boots")));
		}
	}
}
