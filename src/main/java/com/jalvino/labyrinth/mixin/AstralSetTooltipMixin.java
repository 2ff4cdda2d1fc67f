/*
 * Adds the astral set-ability line to an astral armor piece's tooltip, but only while the viewing
 * player wears astral armor in all four armor slots.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.AstralArmorItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class AstralSetTooltipMixin {

	@Inject(method = "getTooltipLines(Lnet/minecraft/world/item/Item$TooltipContext;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/TooltipFlag;)Ljava/util/List;", at = @At("RETURN"), cancellable = true)
	private void labyrinthAstralSetTooltip(Item.TooltipContext context, Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir) {
		// There is no player when a tooltip is built without one, so the set cannot be checked.
		if (player == null) return;
		ItemStack self = (ItemStack) (Object) this;
		if (!(self.getItem() instanceof AstralArmorItem)) return;
		if (!(player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof AstralArmorItem)) return;
		if (!(player.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof AstralArmorItem)) return;
		if (!(player.getItemBySlot(EquipmentSlot.LEGS).getItem() instanceof AstralArmorItem)) return;
		if (!(player.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof AstralArmorItem)) return;
		// The returned list is copied into an ArrayList before it is modified.
		List<Component> lines = new ArrayList<>(cir.getReturnValue());
		// Index 1 places the line right under the item name; an empty list just gets the line.
		if (lines.isEmpty()) lines.add(Component.translatable("item.labyrinth.astral_armor.set_ability").withStyle(ChatFormatting.GRAY));
		else lines.add(1, Component.translatable("item.labyrinth.astral_armor.set_ability").withStyle(ChatFormatting.GRAY));
		cir.setReturnValue(lines);
	}

}
