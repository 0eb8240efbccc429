package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge 1.18.1's ForgeRegistryEntry: the name an entry is registered under. */
public abstract class ForgeRegistryEntry<V> {
	private ResourceLocation registryName;

	public void setRegistryName(ResourceLocation name) {
		this.registryName = name;
	}

	public ResourceLocation getRegistryName() {
		return registryName;
	}
}
