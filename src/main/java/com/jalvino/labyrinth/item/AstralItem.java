package com.jalvino.labyrinth.item;

/** Marker for the Astral gear items. */
public interface AstralItem {
}
