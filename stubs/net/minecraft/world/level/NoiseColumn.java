package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.18.1's NoiseColumn: the blocks of one x, z column, bottom first; air outside it. */
public class NoiseColumn {
	private final int minY;
	private final BlockState[] column;

	public NoiseColumn(int minY, BlockState[] column) {
		this.minY = minY;
		this.column = column;
	}

	public BlockState m_183556_(int y) {
		int index = y - minY;
		return index >= 0 && index < column.length ? column[index] : BlockState.AIR;
	}
}
