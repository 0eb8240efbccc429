package com.command_block.libraryferret.conf;

/**
 * Stand-in for the config library's Props, which no registry serves: one setting, the category and
 * key it is filed under, and its default. Its type ("boolean" or "int") is the getter's.
 */
public class Props {
	final String category;
	final String key;
	final String defaultValue;

	private Props(String category, String key, String defaultValue) {
		this.category = category;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public static Props create(String type, String category, String key, String defaultValue) {
		return new Props(category, key, defaultValue);
	}

	String name() {
		return category + "." + key;
	}
}
