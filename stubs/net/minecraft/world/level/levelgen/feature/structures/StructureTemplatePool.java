package net.minecraft.world.level.levelgen.feature.structures;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft 1.18.1's StructureTemplatePool: a named pool of the templates that a jigsaw piece may take. */
public record StructureTemplatePool(ResourceLocation name, List<ResourceLocation> elements) {
}
