package net.minecraft.world.level.levelgen;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;

/**
 * Stand-in for Minecraft 1.18.1's StructureSettings: the spacing of each structure and the biomes
 * of each configured structure. Its fields are open and not final, since the program replaces them.
 */
public class StructureSettings {
	public static ImmutableMap<StructureFeature<?>, StructureFeatureConfiguration> f_64580_ = ImmutableMap.of();
	public Map<StructureFeature<?>, StructureFeatureConfiguration> f_64582_;
	public ImmutableMap<StructureFeature<?>, ImmutableMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>> f_189361_ = ImmutableMap.of();

	public StructureSettings(Map<StructureFeature<?>, StructureFeatureConfiguration> structureConfig) {
		this.f_64582_ = structureConfig;
	}

	public Map<StructureFeature<?>, StructureFeatureConfiguration> m_64590_() {
		return f_64582_;
	}
}
