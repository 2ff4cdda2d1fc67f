/*
 * Slows block breaking with a hammer according to range size. After vanilla computes
 * getDestroyProgress, it counts the target plus its range blocks and divides the per-tick progress
 * by HammerItem.timeMultiplier(count). Only a main-hand hammer without sneaking is affected. The
 * range is collected on every call.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.HammerItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 大锤范围挖掘的挖掘耗时: 主手持大锤且不潜行时, 按范围内方块数(含目标)
 * 用 HammerItem.timeMultiplier 放慢破坏进度; 其余情况原版放行。
 */
@Mixin(BlockBehaviour.class)
public abstract class HammerDigSpeedMixin {
    @Inject(method = "getDestroyProgress(" +
            "Lnet/minecraft/world/level/block/state/BlockState;" +
            "Lnet/minecraft/world/entity/player/Player;" +
            "Lnet/minecraft/world/level/BlockGetter;" +
            "Lnet/minecraft/core/BlockPos;)F",
            at = @At("RETURN"), cancellable = true)
    private void labyrinthHammerDigTime(BlockState state, Player player, BlockGetter level, BlockPos pos,
                                        CallbackInfoReturnable<Float> cir) {
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof HammerItem)) return;
        if (player.isShiftKeyDown()) return; // 潜行短路: 单挖, 连范围扫描都省
        float progress = cir.getReturnValueF();
        // Zero or negative progress returns before the range scan, so unbreakable blocks cost
        // nothing extra.
        if (progress <= 0.0F) return; // 挖不动的方块, 放行
        int count = 1 + HammerItem.collectRangeBlocks(level, pos, state, player, stack).size();
        // A count of 1 means the range list was empty, so the vanilla value stands.
        if (count <= 1) return;
        cir.setReturnValue(progress / HammerItem.timeMultiplier(count));
    }
}
