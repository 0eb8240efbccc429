package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.18.1's Level: a dimension of the world. */
public abstract class Level implements LevelHeightAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.create(
			ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
	private final ResourceKey<Level> dimension;

	/**
	 * Minecraft's Level constructor takes many more arguments; this stub's takes only the
	 * dimension.
	 */
	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}
}
