package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft 1.18.1's ServerLevel: a server's dimension, its chunk generator and the server's registries. */
public class ServerLevel extends Level {
	private final ServerChunkCache chunkSource;
	private final RegistryAccess registryAccess;

	public ServerLevel(ResourceKey<Level> dimension, ChunkGenerator generator, RegistryAccess registryAccess) {
		super(dimension);
		this.chunkSource = new ServerChunkCache(generator);
		this.registryAccess = registryAccess;
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	public RegistryAccess m_5962_() {
		return registryAccess;
	}
}
