/*
 * Declares the one setter through which a maximum weight, as a Fraction, reaches the implementer.
 */
package com.jalvino.labyrinth.client;

import org.apache.commons.lang3.math.Fraction;

/** 箭袋物品提示按收纳上限缩放所需的接口. */
public interface QuiverTooltipScale {
	void labyrinth$setMaxWeight(Fraction maxWeight);
}
