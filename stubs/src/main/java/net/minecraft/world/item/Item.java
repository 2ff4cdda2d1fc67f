// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

    private static final HolderLookup.Provider DELAYED_CONTEXT = new RegistryAccess();
    private static final TagKey<DamageType> IS_FIRE = TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("is_fire"));

    private final ResourceKey<Item> id;
    private final Map<DataComponentType<?>, Object> components;
    private final Map<DataComponentType<?>, Function<HolderLookup.Provider, ?>> delayed;

    public Item(Properties properties) {
        this.id = properties.id;
        this.components = new LinkedHashMap<>(properties.components);
        this.delayed = new LinkedHashMap<>(properties.delayed);
    }

    // A delayed component is built on its first read, against a registry access of its own (its tags'
    // keys name the tags, e.g. DamageResistant matches a source by the tag key).
    @SuppressWarnings("unchecked")
    <T> T defaultComponent(DataComponentType<? extends T> type) {
        Function<HolderLookup.Provider, ?> factory = delayed.remove(type);
        if (factory != null) {
            components.put(type, factory.apply(DELAYED_CONTEXT));
        }
        return (T) components.get(type);
    }

    boolean hasDefaultComponent(DataComponentType<?> type) {
        return components.containsKey(type) || delayed.containsKey(type);
    }

    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    /**
     * A missing id gives "item.unregistered" here, unlike Minecraft, whose Item constructor fails
     * when the properties have no id set.
     */
    public String getDescriptionId() {
        return id == null ? "item.unregistered"
                : "item." + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    // An item that blocks attacks is raised (used) while use is held.
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the blocking case is handled in this stub; Minecraft's Item.use also starts eating
        // or drinking when the stack has a consumable component.
        if (player.getItemInHand(hand).has(DataComponents.BLOCKS_ATTACKS)) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        return false;
    }

    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) {
    }

    // A consumable takes its consume time; a blocking item is held up as long as use is held.
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        if (stack.has(DataComponents.CONSUMABLE)) {
            return stack.get(DataComponents.CONSUMABLE).consumeTicks();
        }
        return stack.has(DataComponents.BLOCKS_ATTACKS) ? 72000 : 0;
    }

    /**
     * Always NONE in this stub, unlike Minecraft, which takes the animation from the stack's
     * consumable component or shows blocking for an item that blocks attacks.
     */
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    public boolean useOnRelease(ItemStack stack) {
        return false;
    }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity owner) {
        return false;
    }

    public boolean canDestroyBlock(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity user) {
        return true;
    }

    /**
     * Fixed at 1.0 here, and the item below is never the correct tool for drops, unlike Minecraft,
     * which reads both from the stack's tool component.
     */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return Optional.empty();
    }

    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) {
        return false;
    }

    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action,
                                            Player player, SlotAccess access) {
        return false;
    }

    public boolean canFitInsideContainerItems() {
        return true;
    }

    @Override
    public String toString() {
        return id == null ? "unregistered_item" : id.identifier().toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private final Map<DataComponentType<?>, Function<HolderLookup.Provider, ?>> delayed = new LinkedHashMap<>();
        private ResourceKey<Item> id;

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        // A null value removes the component.
        public <T> Properties component(DataComponentType<T> type, T value) {
            delayed.remove(type);
            if (value == null) {
                components.remove(type);
            } else {
                components.put(type, value);
            }
            return this;
        }

        public <T> Properties delayedComponent(DataComponentType<T> type, Function<HolderLookup.Provider, T> factory) {
            components.remove(type);
            delayed.put(type, factory);
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties durability(int maxDamage) {
            return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0).stacksTo(1);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties fireResistant() {
            return delayedComponent(DataComponents.DAMAGE_RESISTANT,
                    ctx -> new DamageResistant(ctx.getOrThrow(IS_FIRE)));
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }

        public Properties enchantable(int value) {
            return component(DataComponents.ENCHANTABLE, new Enchantable(value));
        }

        public Properties repairable(TagKey<Item> items) {
            return component(DataComponents.REPAIRABLE, new Repairable(items));
        }

        /**
         * All five tool builders share tool() here, which sets durability, repair items,
         * enchantability and mainhand attack modifiers but adds no tool component with mining
         * speeds and rules, unlike Minecraft, where each kind of tool gets its own.
         */
        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        private Properties tool(ToolMaterial material, float attackDamage, float attackSpeed) {
            return durability(material.durability()).repairable(material.repairItems())
                    .enchantable(material.enchantmentValue())
                    .attributes(ItemAttributeModifiers.builder()
                            .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID,
                                    attackDamage + material.attackDamageBonus(), AttributeModifier.Operation.ADD_VALUE),
                                    EquipmentSlotGroup.MAINHAND)
                            .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID,
                                    attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                            .build());
        }

        /**
         * Armor built here gets no equippable component, unlike Minecraft, where that component is
         * what lets the item be worn in its equipment slot.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            Identifier modifierId = Identifier.withDefaultNamespace("armor." + type.getName());
            EquipmentSlotGroup group = switch (type) {
                case HELMET -> EquipmentSlotGroup.HEAD;
                case CHESTPLATE -> EquipmentSlotGroup.CHEST;
                case LEGGINGS -> EquipmentSlotGroup.LEGS;
                case BOOTS -> EquipmentSlotGroup.FEET;
                case BODY -> EquipmentSlotGroup.ANY;
            };
            return durability(type.getDurability(material.durability())).repairable(material.repairIngredient())
                    .enchantable(material.enchantmentValue())
                    .attributes(ItemAttributeModifiers.builder()
                            .add(Attributes.ARMOR, new AttributeModifier(modifierId,
                                    material.defense().getOrDefault(type, 0), AttributeModifier.Operation.ADD_VALUE), group)
                            .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(modifierId,
                                    material.toughness(), AttributeModifier.Operation.ADD_VALUE), group)
                            .add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(modifierId,
                                    material.knockbackResistance(), AttributeModifier.Operation.ADD_VALUE), group)
                            .build());
        }
    }
}
