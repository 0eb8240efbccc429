package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Forge 1.18.1's IForgeRegistry: a registry that a DeferredRegister fills. */
public class IForgeRegistry<V extends ForgeRegistryEntry<V>> extends Registry<V> {
	public IForgeRegistry(ResourceKey<? extends Registry<V>> key) {
		super(key);
	}
}
