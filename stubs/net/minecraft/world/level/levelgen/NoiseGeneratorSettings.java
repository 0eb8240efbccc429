package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft 1.18.1's NoiseGeneratorSettings: only the structure settings it holds. */
public class NoiseGeneratorSettings {
	private final StructureSettings structureSettings;

	public NoiseGeneratorSettings(StructureSettings structureSettings) {
		this.structureSettings = structureSettings;
	}

	public StructureSettings m_64457_() {
		return structureSettings;
	}
}
