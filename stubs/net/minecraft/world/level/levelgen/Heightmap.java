package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft 1.18.1's Heightmap: the one type the program asks for. */
public class Heightmap {
	public enum Types {
		WORLD_SURFACE_WG
	}
}
