/*
 * Shield-like melee item that never mines and blocks attacks through a BLOCKS_ATTACKS component.
 * Both constructors end in the protected one, which configures durability, enchantability, repair
 * items, blocking and attribute modifiers before the stored attack damage is set. The static
 * createAttributes builds the modifier set; the public overloads pass no extra hand modifier and
 * zero toughness, so only damage and speed are added.
 */
package com.jalvino.labyrinth.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BattlesignItem extends Item {
    private final float attackDamage;

    public BattlesignItem(float attackDamage, float attackSpeed, int durability, int enchantability, TagKey<Item> repairItems, Item.Properties properties) {
        // Null modifier and 0 toughness make createAttributes skip both optional hand modifiers.
        this(attackDamage, attackSpeed, durability, enchantability, repairItems, null, 0.0f, properties);
    }

    protected BattlesignItem(float attackDamage, float attackSpeed, int durability, int enchantability, TagKey<Item> repairItems, AttributeModifier extraHandModifier, float extraHandToughness, Item.Properties properties) {
        // The component is delayed because the shield-bypass tag needs registry lookup, and
        // getOrThrow fails if that tag is missing. The DamageReduction with base 0 and factor 1
        // removes damage equal to the hit, so a 6-damage hit inside the 90-degree angle limit is
        // fully blocked, with an empty type list covering all damage types. ItemDamageFunction(0,
        // 2, 0) costs a flat 2 durability per blocked hit.
        super(properties.durability(durability).enchantable(enchantability).repairable(repairItems).delayedComponent(DataComponents.BLOCKS_ATTACKS, ctx -> new BlocksAttacks(0.2f, 1.0f,
                List.of(new BlocksAttacks.DamageReduction(90.0f, Optional.empty(), 0.0f, 1.0f)),
                new BlocksAttacks.ItemDamageFunction(0.0f, 2.0f, 0.0f),
                Optional.of(ctx.getOrThrow(DamageTypeTags.BYPASSES_SHIELD)),
                Optional.of(SoundEvents.SHIELD_BLOCK),
                Optional.empty())).attributes(createAttributes(attackDamage, attackSpeed, extraHandModifier, extraHandToughness)));
        // Raw constructor value, without the player's base attack damage of 1 that the ADD_VALUE
        // modifier stacks on.
        this.attackDamage = attackDamage;
    }

    public float getAttackDamage() {
        return this.attackDamage;
    }

    @Override
    public boolean canDestroyBlock(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity user) {
        // Returning false stops the holder from breaking blocks with it.
        return false;
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Zero speed means no block is mined faster by holding it.
        return 0.0f;
    }

    public static ItemAttributeModifiers createAttributes(float attackDamage, float attackSpeed) {
        return createAttributes(attackDamage, attackSpeed, null, 0.0f);
    }

    public static ItemAttributeModifiers createAttributes(float attackDamage, float attackSpeed, AttributeModifier extraHandModifier, float handToughness) {
        // Damage and speed apply only in the main hand and use the vanilla base IDs, so an
        // attackDamage of 5 gives a total of 6 on a player with base 1.
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        if (extraHandModifier != null) {
            // HAND covers both hands, so this applies while the item is held in the off hand as
            // well; the modifier's own ID and operation are used as given.
            builder.add(Attributes.KNOCKBACK_RESISTANCE, extraHandModifier, EquipmentSlotGroup.HAND);
        }
        // Zero or negative toughness adds no modifier.
        if (handToughness > 0.0f) {
            builder.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(Identifier.fromNamespaceAndPath("labyrinth", "battlesign_hand_toughness"), handToughness, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.HAND);
        }
        return builder.build();
    }
}
