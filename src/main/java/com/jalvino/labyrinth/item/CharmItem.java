/*
 * Charm item whose tooltip reports the stack's total enchantment value from EnchantmentValues. A
 * negative cap from capOf means no cap is shown. A value above ENCHANTMENT_VALUE_CAP plus 50 shows
 * alone in red. Otherwise the text reads value/cap, turning red with a fixed " (240)" suffix when
 * the value exceeds the stack's cap.
 */
package com.jalvino.labyrinth.item;

import com.jalvino.labyrinth.util.EnchantmentValues;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Charm item whose tooltip shows the total enchantment value of the stack against its cap.
 */
public class CharmItem extends Item {

    /**
     * Only the over-240 threshold uses this constant; the value/cap branch uses the stack's own
     * cap.
     */
    public static final int ENCHANTMENT_VALUE_CAP = 190;

    public CharmItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        int value = EnchantmentValues.totalValue(stack);
        int cap = EnchantmentValues.capOf(stack);
        // The empty root keeps the label's gray style from being inherited by the parts appended
        // after it.
        MutableComponent line = Component.empty().append(
                Component.translatable("item.labyrinth.charm.value.label").withStyle(ChatFormatting.GRAY));
        if (cap < 0) {
            // Negative cap: the value is shown in gray with no cap and no over-limit check.
            tooltip.accept(line.append(Component.literal(Integer.toString(value)).withStyle(ChatFormatting.GRAY)));
        } else if (value > ENCHANTMENT_VALUE_CAP + 50) {
            // Above 240: show the value only, in red.
            tooltip.accept(line.append(Component.literal(Integer.toString(value)).withStyle(ChatFormatting.RED)));
        } else {
            // Show "value/cap"; when over the cap the value is red and a red " (240)" note follows.
            boolean over = value > cap;
            line.append(Component.literal(Integer.toString(value))
                    .withStyle(over ? ChatFormatting.RED : ChatFormatting.GRAY))
                    .append(Component.literal("/" + cap).withStyle(ChatFormatting.GRAY));
            if (over) {
                // The suffix is fixed text and matches ENCHANTMENT_VALUE_CAP + 50 only while the
                // constant stays 190.
                line.append(Component.literal(" (240)").withStyle(ChatFormatting.RED));
            }
            tooltip.accept(line);
        }
    }
}
