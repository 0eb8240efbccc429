package com.command_block.libraryferret.conf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the config library's Configuration, which no registry serves. Each mod's settings
 * live in config/<mod id>.cfg under the game folder, one "category.key=value" a line: written with
 * the defaults where the file is missing, read where it is there. A value that is missing or does
 * not parse gives the default.
 */
public class Configuration {
	private static final Map<String, Configuration> CONFIGURATIONS = new HashMap<>();
	private final Map<String, String> values = new HashMap<>();

	public static void registry(String modId, Props[] props) {
		Path file = Path.of("config", modId + ".cfg");
		Configuration configuration = new Configuration();
		try {
			if (Files.exists(file)) {
				for (String line : Files.readAllLines(file)) {
					int equals = line.indexOf('=');
					if (!line.startsWith("#") && equals > 0) {
						configuration.values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
					}
				}
			} else {
				List<String> lines = new ArrayList<>();
				lines.add("# " + modId + " settings; a value that does not parse gives the default");
				for (Props prop : props) {
					lines.add(prop.name() + "=" + prop.defaultValue);
				}
				Files.createDirectories(file.getParent());
				Files.write(file, lines);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		CONFIGURATIONS.put(modId, configuration);
	}

	public static Configuration get(String modId) {
		return CONFIGURATIONS.get(modId);
	}

	public boolean getBoolOrDefault(Props prop) {
		String value = values.getOrDefault(prop.name(), prop.defaultValue);
		return Boolean.parseBoolean(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false") ? value : prop.defaultValue);
	}

	public int getIntOrDefault(Props prop) {
		try {
			return Integer.parseInt(values.get(prop.name()));
		} catch (NumberFormatException e) {
			return Integer.parseInt(prop.defaultValue);
		}
	}
}
