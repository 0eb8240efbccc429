package net.minecraft.world.level.levelgen.feature;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.structure.PostPlacementProcessor;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGeneratorSupplier;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * Stand-in for Minecraft 1.18.1's StructureFeature, with Forge's registry name: it makes a chunk's
 * pieces through the supplier it is given. Its static fields are open, since the program replaces them.
 */
public class StructureFeature<C> extends ForgeRegistryEntry<StructureFeature<?>> {
	public static final BiMap<String, StructureFeature<?>> f_67012_ = HashBiMap.create();
	public static List<StructureFeature<?>> f_67031_ = ImmutableList.of();
	private final PieceGeneratorSupplier<C> pieceGenerator;

	public StructureFeature(Codec<C> codec, PieceGeneratorSupplier<C> pieceGenerator, PostPlacementProcessor postPlacementProcessor) {
		this.pieceGenerator = pieceGenerator;
	}

	public ConfiguredStructureFeature<C, StructureFeature<C>> m_67065_(C config) {
		return new ConfiguredStructureFeature<>(this, config);
	}

	public GenerationStep.Decoration m_67095_() {
		return GenerationStep.Decoration.SURFACE_STRUCTURES;
	}

	/** The pieces of this structure in the context's chunk, or empty where it makes none. */
	public Optional<PieceGenerator<C>> createGenerator(PieceGeneratorSupplier.Context<C> context) {
		return pieceGenerator.createGenerator(context);
	}
}
