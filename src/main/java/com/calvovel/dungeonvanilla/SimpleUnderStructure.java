/*
 * Defines an underground jigsaw structure. The constructor passes createPiecesGenerator to the
 * superclass as a method reference, and the superclass calls it to build the pieces. That method
 * takes a block position from the context and lowers it to half the WORLD_SURFACE_WG height of its
 * column. It then starts jigsaw placement there, building each piece with
 * PoolElementStructurePiece. The structure generates in the UNDERGROUND_STRUCTURES decoration
 * step.
 */
package com.calvovel.dungeonvanilla;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.PostPlacementProcessor;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGeneratorSupplier;
import net.minecraft.world.level.levelgen.feature.structures.JigsawPlacement;

public class SimpleUnderStructure extends StructureFeature<JigsawConfiguration> {
	public SimpleUnderStructure() {
		super(JigsawConfiguration.f_67756_, SimpleUnderStructure::createPiecesGenerator,
				PostPlacementProcessor.f_192427_);
	}

	@Override
	public GenerationStep.Decoration m_67095_() {
		return GenerationStep.Decoration.UNDERGROUND_STRUCTURES;
	}

	/**
	 * This accepts every context, so createPiecesGenerator as written never returns the empty
	 * Optional.
	 */
	private static boolean isFeatureChunk(PieceGeneratorSupplier.Context<JigsawConfiguration> context) {
		return true;
	}


	public static Optional<PieceGenerator<JigsawConfiguration>> createPiecesGenerator(
			PieceGeneratorSupplier.Context<JigsawConfiguration> context) {
		if (!isFeatureChunk(context)) {
			return Optional.empty();
		} else {
			BlockPos blockpos = context.f_197355_().m_151394_(0);
			// Integer division rounds down, so a surface height of 71 gives a start height of 35.
			// Only the height is replaced; the other two coordinates of blockpos are kept.
			int landHeight = context.f_197352_().m_156179_(blockpos.m_123341_(), blockpos.m_123343_(),
					Heightmap.Types.WORLD_SURFACE_WG, context.f_197357_());
			// Start the structure halfway between the bottom and the surface
			blockpos = new BlockPos(blockpos.m_123341_(), landHeight/2, blockpos.m_123343_());
			// The Optional from jigsaw placement is returned unchanged, with the lowered blockpos
			// as the start position.
			return JigsawPlacement.m_197210_(
					context, PoolElementStructurePiece::new, blockpos, false, false);
		}
	}
}
