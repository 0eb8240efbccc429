package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;

/** Stand-in for Minecraft 1.18.1's PieceGenerator: adds a structure's pieces, the start first. */
@FunctionalInterface
public interface PieceGenerator<C> {
	void generatePieces(List<PoolElementStructurePiece> pieces);
}
