/*
 * Single-method interface for setting a boolean no-saturation-clamp flag on its implementer.
 */
package com.jalvino.labyrinth.item;

public interface AstralFoodDataAccess {

    void labyrinthSetNoSaturationClamp(boolean noClamp);
}
