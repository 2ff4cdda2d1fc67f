package com.jalvino.labyrinth.item;

/** Flags whether a piece of ammo comes from a quiver. */
public interface QuiverAmmoCarrier {
    /**
     * This is set to true when the ammo is drawn from a quiver.
     */
    void labyrinth$setQuiverAmmo(boolean fromQuiver);

    boolean labyrinth$isQuiverAmmo();
}
