package net.minecraft.world.level.biome;

/** Stand-in for Minecraft 1.18.1's Biome: only its category. */
public class Biome {
	private final BiomeCategory category;

	/**
	 * Minecraft's Biome is built through its builder; this stub takes its category directly.
	 */
	public Biome(BiomeCategory category) {
		this.category = category;
	}

	public BiomeCategory m_47567_() {
		return category;
	}

	public enum BiomeCategory {
		NONE, TAIGA, EXTREME_HILLS, JUNGLE, MESA, PLAINS, SAVANNA, ICY, THEEND, BEACH, FOREST, OCEAN, DESERT, RIVER,
		SWAMP, MUSHROOM, NETHER, UNDERGROUND, MOUNTAIN
	}
}
