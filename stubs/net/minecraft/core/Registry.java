/*
 * Unlike the game's registry, which also gives each entry a numeric id, this stub keeps only names
 * and values.
 */
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.structures.StructureTemplatePool;

/** Stand-in for Minecraft 1.18.1's Registry: holds entries under names, in the order they came, and finds them both ways. */
public class Registry<T> {
	public static final ResourceKey<Registry<Biome>> f_122885_ = ResourceKey.createRegistryKey(new ResourceLocation("worldgen/biome"));
	public static final ResourceKey<Registry<StructureTemplatePool>> f_122884_ = ResourceKey.createRegistryKey(new ResourceLocation("worldgen/template_pool"));
	public static final Registry<Codec<? extends ChunkGenerator>> f_122890_ = new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("worldgen/chunk_generator")));

	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation name, T value) {
		registry.byName.put(name, value);
		registry.byValue.put(value, name);
		return value;
	}

	public T m_7745_(ResourceLocation name) {
		return byName.get(name);
	}

	public ResourceLocation m_7981_(T value) {
		return byValue.get(value);
	}

	public Optional<ResourceKey<T>> m_7447_(T value) {
		return Optional.ofNullable(byValue.get(value)).map(name -> ResourceKey.create(key, name));
	}

	public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
		Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
		byName.forEach((name, value) -> entries.put(ResourceKey.create(key, name), value));
		return entries.entrySet();
	}
}
