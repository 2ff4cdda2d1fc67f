/*
 * Carries a quiver's bundle contents and weight cap as a tooltip component.
 */
package com.jalvino.labyrinth.item;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;

public record QuiverTooltip(BundleContents contents, Fraction maxWeight) implements TooltipComponent {
}
