package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.StructureFeature;

/** Stand-in for Forge 1.18.1's ForgeRegistries: the one registry the program fills. */
public class ForgeRegistries {
	public static final IForgeRegistry<StructureFeature<?>> STRUCTURE_FEATURES = new IForgeRegistry<>(
			ResourceKey.<StructureFeature<?>>createRegistryKey(new ResourceLocation("worldgen/structure_feature")));
}
