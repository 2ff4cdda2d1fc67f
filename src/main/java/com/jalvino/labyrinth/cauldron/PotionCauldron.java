/*
 * Holds the potion cauldron's shared state: the config channel id, the one ConfigManager that the
 * block logic reads, and the block and block entity type that bootstrap creates. bootstrap must
 * run once before anything reads BLOCK or BLOCK_ENTITY, because both stay null until then. It
 * registers both under the same labyrinth:potion_cauldron id and hooks the empty-cauldron fill
 * callback.
 */
package com.jalvino.labyrinth.cauldron;

import com.jalvino.labyrinth.cauldron.block.PotionCauldronBlock;
import com.jalvino.labyrinth.cauldron.block.PotionCauldronBlockEntity;
import com.jalvino.labyrinth.cauldron.config.ConfigManager;

import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PotionCauldron {
    // The config payload's channel, also the event phase of the client's disconnect listener.
    public static final Identifier CONFIG_CHANNEL = Identifier.fromNamespaceAndPath("labyrinth", "potion_cauldron_config");
    public static final ConfigManager CONFIG_MANAGER = new ConfigManager();

    public static PotionCauldronBlock BLOCK;
    public static BlockEntityType<PotionCauldronBlockEntity> BLOCK_ENTITY;

    public static void bootstrap() {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("labyrinth", "potion_cauldron"));
        // Copies every property of the vanilla cauldron, and its properties carry the registry key
        // that both registrations below use.
        BLOCK = new PotionCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON).setId(key));
        Registry.register(BuiltInRegistries.BLOCK, key.identifier(), BLOCK);
        // The type is valid for this one block only, so it is built after BLOCK exists.
        BLOCK_ENTITY = new BlockEntityType<>(PotionCauldronBlockEntity::new, Set.of(BLOCK));
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, key.identifier(), BLOCK_ENTITY);
        // A plain cauldron is a vanilla block: pouring a potion into it goes through this callback.
        UseBlockCallback.EVENT.register(PotionCauldronBlock::fillEmptyCauldron);
    }
}
