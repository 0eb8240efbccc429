package net.minecraft.world.level;

/** Stand-in for Minecraft 1.18.1's LevelHeightAccessor: the program only hands it on to the chunk generator. */
public interface LevelHeightAccessor {
}
