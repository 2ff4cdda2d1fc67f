package com.jalvino.labyrinth.util;

/**
 * Accessor for the exhaustion multiplier on {@code FoodData}.
 */
public interface CharmFoodDataAccess {
    /**
     * The labyrinth prefix keeps this name apart from FoodData's own members.
     */
    void labyrinthSetExhaustionMultiplier(float multiplier);
}
