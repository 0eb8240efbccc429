package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;

import java.util.Arrays;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.StructureSettings;

/**
 * Stand-in for Minecraft 1.18.1's ChunkGenerator. Its terrain is level: stone from y -64 up to the
 * ground height, then water up to the water level where that lies higher, then air.
 */
public abstract class ChunkGenerator {
	private static final int MIN_Y = -64;
	private final StructureSettings settings;
	private final int groundHeight;
	private final int waterLevel;

	protected ChunkGenerator(StructureSettings settings, int groundHeight, int waterLevel) {
		this.settings = settings;
		this.groundHeight = groundHeight;
		this.waterLevel = waterLevel;
	}

	protected abstract Codec<? extends ChunkGenerator> m_6909_();

	public StructureSettings m_62205_() {
		return settings;
	}

	/** The height of the highest block that is not air. */
	public int m_156179_(int x, int z, Heightmap.Types type, LevelHeightAccessor level) {
		return Math.max(groundHeight, waterLevel);
	}

	public NoiseColumn m_141914_(int x, int z, LevelHeightAccessor level) {
		BlockState[] column = new BlockState[Math.max(0, m_156179_(x, z, Heightmap.Types.WORLD_SURFACE_WG, level) - MIN_Y + 1)];
		Arrays.fill(column, BlockState.WATER);
		Arrays.fill(column, 0, Math.max(0, Math.min(column.length, groundHeight - MIN_Y + 1)), BlockState.STONE);
		return new NoiseColumn(MIN_Y, column);
	}
}
