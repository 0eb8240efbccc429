package net.minecraft.world.level.levelgen.feature.structures;

import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGeneratorSupplier;

/**
 * Stand-in for Minecraft 1.18.1's JigsawPlacement. It makes the start piece at the given position
 * from a template of the configuration's pool, chosen by the seed and chunk; no pool, or an empty
 * one, gives nothing. Assembling the pieces beyond the start, to the depth, is the engine's.
 */
public class JigsawPlacement {
	public interface PieceFactory {
		PoolElementStructurePiece create(ResourceLocation pool, ResourceLocation element, BlockPos position);
	}

	public static Optional<PieceGenerator<JigsawConfiguration>> m_197210_(
			PieceGeneratorSupplier.Context<JigsawConfiguration> context, PieceFactory factory, BlockPos pos,
			boolean expandTouching, boolean useHeightmap) {
		StructureTemplatePool pool = context.f_197356_().startPool().get();
		if (pool == null || pool.elements().isEmpty()) {
			return Optional.empty();
		}
		Random random = new Random(context.f_197354_() ^ context.f_197355_().hashCode());
		PoolElementStructurePiece start = factory.create(
				pool.name(), pool.elements().get(random.nextInt(pool.elements().size())), pos);
		return Optional.of(pieces -> pieces.add(start));
	}
}
