/*
 * Accessor that exposes the player stored in an ItemCombinerMenu; cast a menu to this interface
 * and call labyrinth$getPlayer.
 */
package com.jalvino.labyrinth.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** 暴露 ItemCombinerMenu 的 player 字段 —— 取操作该菜单的玩家 */
@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {
    @Accessor("player")
    Player labyrinth$getPlayer();
}
