package com.jalvino.labyrinth.support;

import net.fabricmc.loader.impl.ModClassLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the test classes, the mod and the stand-in through the launcher's loader, so the mixins apply in tests as in the game. */
public class MixinSession implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		Thread.currentThread().setContextClassLoader(ModClassLoader.get());
	}
}
