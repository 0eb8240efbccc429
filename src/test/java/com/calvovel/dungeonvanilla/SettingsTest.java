/*
 * Starts the launcher twice and checks both config/dungeonvanilla.cfg and what was printed. The
 * first start, with no file present, writes the defaults. The second start reads a file the test
 * wrote, where values that do not parse fall back to their defaults. The file is deleted before
 * the test and again after all tests.
 */
package com.calvovel.dungeonvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 1: each start is a new game, in a class loader of its own, so that Main reads the settings anew. */
class SettingsTest {
	private static final Path FILE = Path.of("config", "dungeonvanilla.cfg");

	@AfterAll
	static void leaveTheDefaults() throws Exception {
		Files.deleteIfExists(FILE);
	}

	@Test
	void theFirstStartWritesTheDefaultsAndALaterStartReadsWhatTheUserSet() throws Exception {
		Files.deleteIfExists(FILE);
		String first = start();
		assertTrue(Files.readAllLines(FILE).containsAll(List.of("dungeon_creeper.enable=true",
				"dungeon_skeleton.spacing=100", "dungeon_spider.separation=50")));
		assertTrue(first.contains("dungeonvanilla:dungeon_creeper_x1: spacing 100, separation 50"), first);

		// Creeper is disabled. "yes" is not a boolean, so skeleton stays enabled. "lots" is not a
		// number, so zombie keeps spacing 100. Zombie separation 20 and spider spacing 60 are
		// taken as written.
		Files.write(FILE, List.of("dungeon_creeper.enable=false", "dungeon_skeleton.enable=yes",
				"dungeon_zombie.spacing=lots", "dungeon_zombie.separation=20", "dungeon_spider.spacing=60"));
		String later = start();
		assertTrue(later.contains("dungeonvanilla:disabled_dungeon_creeper_x8: spacing 100"), later);
		assertTrue(later.contains("dungeonvanilla:configured_disabled_dungeon_creeper_x4 of"), later);
		assertTrue(later.contains("dungeonvanilla:dungeon_skeleton_x1: spacing 100"), later);
		assertTrue(later.contains("dungeonvanilla:dungeon_zombie_x4: spacing 100, separation 20"), later);
		assertTrue(later.contains("dungeonvanilla:dungeon_spider_x8: spacing 60, separation 50"), later);
		// The file the test wrote is read but not rewritten, so it still has its 5 lines.
		assertEquals(5, Files.readAllLines(FILE).size());
	}

	/** Runs the README's start in a new class loader and returns what it printed. */
	private static String start() throws Exception {
		List<URL> classPath = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if (!entry.endsWith("test-classes")) {
				classPath.add(Path.of(entry).toUri().toURL());
			}
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// With the platform loader as parent, the application class path is not shared, so Main
		// and its static settings load anew.
		try (URLClassLoader loader = new URLClassLoader(classPath.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
			// System.out is swapped only while main runs, and it is restored in finally even if
			// main throws.
			System.setOut(new PrintStream(printed, true));
			loader.loadClass("net.minecraftforge.fml.loading.Launcher").getMethod("main", String[].class)
					.invoke(null, (Object) new String[]{"64", "40", "false", "plains"});
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
