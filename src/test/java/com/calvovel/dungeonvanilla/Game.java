package com.calvovel.dungeonvanilla;

import net.minecraftforge.fml.loading.Launcher;

/** Starts the mods through the launcher once for all tests of this JVM, as a game starts once. */
final class Game {
	private static boolean started;

	private Game() {
	}

	static synchronized void start() throws Exception {
		if (!started) {
			Launcher.startMods();
			started = true;
		}
	}
}
