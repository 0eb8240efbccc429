package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft 1.18.1's FlatLevelSource, the generator of a superflat level. */
public class FlatLevelSource extends ChunkGenerator {
	/**
	 * Registered when this class loads, not from ChunkGenerator as in the game.
	 */
	private static final Codec<FlatLevelSource> CODEC = Registry.m_122965_(
			Registry.f_122890_, new ResourceLocation("flat"), new Codec<FlatLevelSource>() {});

	public FlatLevelSource(StructureSettings settings, int groundHeight, int waterLevel) {
		super(settings, groundHeight, waterLevel);
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_() {
		return CODEC;
	}
}
