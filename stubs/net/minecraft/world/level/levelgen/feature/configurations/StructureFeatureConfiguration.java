package net.minecraft.world.level.levelgen.feature.configurations;

/** Stand-in for Minecraft 1.18.1's StructureFeatureConfiguration: a structure's spacing, separation and salt, in chunks. */
public record StructureFeatureConfiguration(int spacing, int separation, int salt) {
}
