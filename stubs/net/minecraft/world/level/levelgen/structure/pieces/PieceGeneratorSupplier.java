package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft 1.18.1's PieceGeneratorSupplier: a structure's pieces for a chunk, or none. */
@FunctionalInterface
public interface PieceGeneratorSupplier<C> {
	Optional<PieceGenerator<C>> createGenerator(Context<C> context);

	/** The chunk to generate. The biome source (f_197353_) and structure manager (f_197359_) are only handed on. */
	record Context<C>(ChunkGenerator f_197352_, Object f_197353_, long f_197354_, ChunkPos f_197355_, C f_197356_,
			LevelHeightAccessor f_197357_, Predicate<Biome> f_197358_, Object f_197359_, RegistryAccess f_197360_) {
	}
}
