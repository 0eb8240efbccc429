package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft 1.18.1's ChunkPos: a 16 by 16 column of blocks. */
public record ChunkPos(int x, int z) {
	/** The chunk's lowest x and z corner, at y 0. */
	public BlockPos m_45615_() {
		return new BlockPos(x * 16, 0, z * 16);
	}

	/** The chunk's middle block at height y. */
	public BlockPos m_151394_(int y) {
		return new BlockPos(x * 16 + 7, y, z * 16 + 7);
	}
}
