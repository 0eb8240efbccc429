package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge 1.18.1's RegistryObject: an entry of a DeferredRegister, there once the registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
	final ResourceLocation name;
	T value;

	RegistryObject(ResourceLocation name) {
		this.name = name;
	}

	@Override
	public T get() {
		if (value == null) {
			throw new IllegalStateException(name + " is not registered yet");
		}
		return value;
	}
}
