// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

// The vanilla blocks the mod and its tests name, registered in BuiltInRegistries.BLOCK as minecraft:<name>.
public class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block AMETHYST_BLOCK = register("amethyst_block", Block::new);
    public static final Block ANVIL = register("anvil", AnvilBlock::new);
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", AnvilBlock::new);
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", AnvilBlock::new);
    public static final Block WHEAT = register("wheat", CropBlock::new);
    public static final Block CARROTS = register("carrots", CropBlock::new);
    public static final Block POTATOES = register("potatoes", CropBlock::new);
    public static final Block BEETROOTS = register("beetroots", BeetrootBlock::new);
    public static final Block ICE = register("ice", Block::new);
    public static final Block BLUE_ICE = register("blue_ice", Block::new);
    public static final Block OBSIDIAN = register("obsidian", Block::new);
    public static final Block COBWEB = register("cobweb", Block::new);
    /**
     * The empty and lava cauldrons are plain Block here, unlike Minecraft, where they are
     * CauldronBlock and LavaCauldronBlock.
     */
    public static final Block CAULDRON = register("cauldron", Block::new);
    public static final Block WATER_CAULDRON = register("water_cauldron", LayeredCauldronBlock::new);
    public static final Block LAVA_CAULDRON = register("lava_cauldron", Block::new);
    public static final Block POWDER_SNOW_CAULDRON = register("powder_snow_cauldron", LayeredCauldronBlock::new);
    public static final Block IRON_ORE = register("iron_ore", Block::new);
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", Block::new);
    public static final Block GOLD_ORE = register("gold_ore", Block::new);
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", Block::new);
    public static final Block COPPER_ORE = register("copper_ore", Block::new);
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", Block::new);
    public static final Block RESPAWN_ANCHOR = register("respawn_anchor", RespawnAnchorBlock::new);
    public static final Block CHEST = register("chest", ChestBlock::new);
    public static final Block OAK_LOG = register("oak_log", Block::new);
    public static final Block DIRT = register("dirt", Block::new);
    public static final Block HAY_BLOCK = register("hay_block", Block::new);

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        // Every block gets bare Properties that carry only its id, unlike Minecraft, where each
        // block has its own strength, sound and other settings.
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(BlockBehaviour.Properties.of().setId(key)));
    }
}
