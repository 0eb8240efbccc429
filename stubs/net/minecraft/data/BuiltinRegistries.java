package net.minecraft.data;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;

/** Stand-in for Minecraft 1.18.1's BuiltinRegistries: configured structures, and the vanilla noise settings with immutable structure maps. */
public class BuiltinRegistries {
	/**
	 * This starts empty, whereas the game's registry holds the vanilla configured structures.
	 */
	public static final Registry<ConfiguredStructureFeature<?, ?>> f_123862_ = new Registry<>(
			ResourceKey.createRegistryKey(new ResourceLocation("worldgen/configured_structure_feature")));
	public static final Registry<NoiseGeneratorSettings> f_123866_ = new Registry<>(
			ResourceKey.createRegistryKey(new ResourceLocation("worldgen/noise_settings")));

	static {
		for (String name : new String[]{"overworld", "large_biomes", "amplified", "nether", "end", "caves", "floating_islands"}) {
			Registry.m_122965_(f_123866_, new ResourceLocation(name),
					new NoiseGeneratorSettings(new StructureSettings(StructureSettings.f_64580_)));
		}
	}
}
