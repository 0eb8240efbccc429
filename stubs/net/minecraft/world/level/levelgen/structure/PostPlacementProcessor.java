package net.minecraft.world.level.levelgen.structure;

/** Stand-in for Minecraft 1.18.1's PostPlacementProcessor: the program only passes the one that does nothing. */
public interface PostPlacementProcessor {
	PostPlacementProcessor f_192427_ = new PostPlacementProcessor() {};
}
