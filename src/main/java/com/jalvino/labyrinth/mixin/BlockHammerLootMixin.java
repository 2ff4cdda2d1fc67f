package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.HammerItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Rolls the drops of a block broken with a hammer with {@link HammerItem#lootToolFor}'s tool, so
 * shear-mode blocks give their shear loot (the aimed block and the range blocks alike).
 */
@Mixin(Block.class)
public abstract class BlockHammerLootMixin {

    @ModifyVariable(method = "getDrops(" +
            "Lnet/minecraft/world/level/block/state/BlockState;" +
            "Lnet/minecraft/server/level/ServerLevel;" +
            "Lnet/minecraft/core/BlockPos;" +
            "Lnet/minecraft/world/level/block/entity/BlockEntity;" +
            "Lnet/minecraft/world/entity/Entity;" +
            "Lnet/minecraft/world/item/ItemStack;)Ljava/util/List;",
            at = @At("HEAD"), argsOnly = true)
    private static ItemStack labyrinthHammerLootTool(ItemStack tool, BlockState state, ServerLevel level, BlockPos pos,
                                                     BlockEntity blockEntity, Entity entity) {
        return HammerItem.lootToolFor(entity, state, tool);
    }
}
