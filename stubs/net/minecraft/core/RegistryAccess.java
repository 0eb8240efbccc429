/*
 * Minecraft's RegistryAccess is abstract; this stub is built straight from the registries passed
 * in.
 */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.18.1's RegistryAccess: the registries of a server's data, found by key. */
public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	public RegistryAccess(Registry<?>... registries) {
		for (Registry<?> registry : registries) {
			this.registries.put(registry.key(), registry);
		}
	}

	@SuppressWarnings("unchecked")
	public <E> Registry<E> m_175512_(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<?> registry = registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key);
		}
		return (Registry<E>) registry;
	}
}
