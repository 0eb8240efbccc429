package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft 1.18.1's ServerChunkCache: only the generator it holds. */
public class ServerChunkCache {
	private final ChunkGenerator generator;

	public ServerChunkCache(ChunkGenerator generator) {
		this.generator = generator;
	}

	public ChunkGenerator m_8481_() {
		return generator;
	}
}
