package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft 1.18.1's GenerationStep: the two steps the program's structures generate in. */
public class GenerationStep {
	public enum Decoration {
		UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES
	}
}
