/*
 * Defines the four Astral armor pieces on one shared armor material and ties each piece into the
 * XP-for-durability repair in AstralAbilities. Each tick a piece sits in an armor slot, it may
 * spend its wearer's experience on durability. Anywhere else, its repairing flag is cleared.
 */
package com.jalvino.labyrinth.item;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;

/**
 * The material scales durability by 75 per armor type, so a helmet's base of 11 gives 825. It also
 * sets toughness 4 and knockback resistance 0.2.
 */
public abstract class AstralArmorItem extends Item {

	// Shared material of the four Astral armor pieces; the asset id points the
	// worn texture at labyrinth:astral.
	public static ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial(
			75,
			Map.of(
					ArmorType.BOOTS, 3,
					ArmorType.LEGGINGS, 6,
					ArmorType.CHESTPLATE, 8,
					ArmorType.HELMET, 3,
					ArmorType.BODY, 8
			),
			20,
			SoundEvents.ARMOR_EQUIP_NETHERITE,
			4F,
			0.2F,
			TagKey.create(Registries.ITEM, Identifier.parse("labyrinth:astral_repair_items")),
			ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.parse("labyrinth:astral"))
	);

	/**
	 * Private, so only the four nested piece classes can extend it.
	 */
	private AstralArmorItem(Item.Properties properties) {
		super(properties);
	}

	/**
	 * Tool-style repair: spends XP while the piece is worn ({@link AstralAbilities#tick}).
	 */
	@Override
	public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity,
							  EquipmentSlot slot) {
		if (entity instanceof Player player) {
			// isArmorSlot is false for the hands, other slots and a null slot, so a piece that is
			// only carried stops repairing.
			AstralAbilities.tick(stack, level, player, AstralAbilities.isArmorSlot(slot));
		}
	}

	public static class Helmet extends AstralArmorItem {

		public Helmet(Item.Properties properties) {
			// humanoidArmor reads this type's defense from the shared map: 3 for the helmet, 8 for
			// the chestplate, 6 for the leggings and 3 for the boots.
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.HELMET));
		}
	}

	public static class Chestplate extends AstralArmorItem {
		public Chestplate(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.CHESTPLATE));
		}
	}

	public static class Leggings extends AstralArmorItem {
		public Leggings(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.LEGGINGS));
		}
	}

	public static class Boots extends AstralArmorItem {
		public Boots(Item.Properties properties) {
			super(properties.humanoidArmor(ARMOR_MATERIAL, ArmorType.BOOTS));
		}
	}
}
