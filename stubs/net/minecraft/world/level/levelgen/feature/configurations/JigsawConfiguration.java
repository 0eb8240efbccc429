package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.world.level.levelgen.feature.structures.StructureTemplatePool;

/** Stand-in for Minecraft 1.18.1's JigsawConfiguration: the start pool of a jigsaw structure. Its depth is the engine's. */
public class JigsawConfiguration {
	public static final Codec<JigsawConfiguration> f_67756_ = new Codec<>() {};
	private final Supplier<StructureTemplatePool> startPool;

	public JigsawConfiguration(Supplier<StructureTemplatePool> startPool, int maxDepth) {
		this.startPool = startPool;
	}

	public Supplier<StructureTemplatePool> startPool() {
		return startPool;
	}
}
