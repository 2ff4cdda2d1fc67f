package com.jalvino.labyrinth.support;

import net.fabricmc.loader.Launcher;

/** Starts the mod once, as the launcher does (main, then client entrypoints), for every test class. */
public abstract class ModTest {
    static {
        Launcher.initialize();
    }
}
