// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.material.Fluids;

// The vanilla items the mod and its tests name, as plain items (mob buckets but the cod's carry no entity type, none a sound; the
// mushroom block items no block here).
public final class Items {
    /**
     * Most entries are bare Items with default properties, unlike Minecraft, where shears, arrows,
     * armour and the lava, milk and powder snow buckets have their own classes or components,
     * foods are edible, and the filled buckets and the stew stack to 1.
     */
    public static final Item AIR = registerItem("air");
    public static final Item ARROW = registerItem("arrow");
    public static final Item AXOLOTL_BUCKET = registerItem("axolotl_bucket", p -> new MobBucketItem(null, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item BEETROOT = registerItem("beetroot");
    public static final Item BOOK = registerItem("book");
    public static final Item BROWN_MUSHROOM = registerItem("brown_mushroom", p -> new BlockItem(null, p));
    public static final Item BUCKET = registerItem("bucket");
    public static final Item CARROT = registerItem("carrot");
    public static final Item COD_BUCKET = registerItem("cod_bucket", p -> new MobBucketItem(EntityTypes.COD, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item COPPER_INGOT = registerItem("copper_ingot");
    public static final Item CRIMSON_FUNGUS = registerItem("crimson_fungus", p -> new BlockItem(null, p));
    public static final Item CROSSBOW = registerItem("crossbow", CrossbowItem::new);
    public static final Item DIAMOND = registerItem("diamond");
    public static final Item DRAGON_BREATH = registerItem("dragon_breath");
    public static final Item END_CRYSTAL = registerItem("end_crystal");
    public static final Item EXPERIENCE_BOTTLE = registerItem("experience_bottle");
    public static final Item GLASS_BOTTLE = registerItem("glass_bottle");
    public static final Item GOLD_INGOT = registerItem("gold_ingot");
    public static final Item IRON_INGOT = registerItem("iron_ingot");
    public static final Item LAVA_BUCKET = registerItem("lava_bucket");
    public static final Item MILK_BUCKET = registerItem("milk_bucket");
    public static final Item MUSHROOM_STEW = registerItem("mushroom_stew");
    public static final Item NETHERITE_BOOTS = registerItem("netherite_boots");
    public static final Item NETHERITE_CHESTPLATE = registerItem("netherite_chestplate");
    public static final Item NETHERITE_HELMET = registerItem("netherite_helmet");
    public static final Item NETHERITE_LEGGINGS = registerItem("netherite_leggings");
    public static final Item POTION = registerItem("potion", p -> new PotionItem(p.stacksTo(1)));
    public static final Item POTATO = registerItem("potato");
    public static final Item POWDER_SNOW_BUCKET = registerItem("powder_snow_bucket");
    public static final Item PUFFERFISH_BUCKET = registerItem("pufferfish_bucket", p -> new MobBucketItem(null, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item RAW_COPPER = registerItem("raw_copper");
    public static final Item RAW_GOLD = registerItem("raw_gold");
    public static final Item RAW_IRON = registerItem("raw_iron");
    public static final Item RED_MUSHROOM = registerItem("red_mushroom", p -> new BlockItem(null, p));
    public static final Item SALMON_BUCKET = registerItem("salmon_bucket", p -> new MobBucketItem(null, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item SHEARS = registerItem("shears");
    public static final Item SULFUR_CUBE_BUCKET = registerItem("sulfur_cube_bucket", p -> new MobBucketItem(null, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item TADPOLE_BUCKET = registerItem("tadpole_bucket", p -> new MobBucketItem(null, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item TROPICAL_FISH_BUCKET = registerItem("tropical_fish_bucket", p -> new MobBucketItem(null, Fluids.WATER, null, p.stacksTo(1)));
    public static final Item TIPPED_ARROW = registerItem("tipped_arrow");
    public static final Item WARPED_FUNGUS = registerItem("warped_fungus", p -> new BlockItem(null, p));
    /**
     * No crafting remainder is set here, while Minecraft's water bucket leaves an empty bucket
     * behind.
     */
    public static final Item WATER_BUCKET = registerItem("water_bucket", p -> new BucketItem(Fluids.WATER, p.stacksTo(1)));
    public static final Item WHEAT = registerItem("wheat");
    public static final Item WITHER_ROSE = registerItem("wither_rose");

    private Items() {
    }

    public static Item registerItem(ResourceKey<Item> key, Function<Item.Properties, ? extends Item> factory) {
        Item item = factory.apply(new Item.Properties().setId(key));
        Registry.register(BuiltInRegistries.ITEM, key.identifier(), item);
        return item;
    }

    private static Item registerItem(String name) {
        return registerItem(name, Item::new);
    }

    private static Item registerItem(String name, Function<Item.Properties, ? extends Item> factory) {
        return registerItem(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), factory);
    }
}
