package net.minecraft.data.worldgen;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.structures.StructureTemplatePool;

/** Stand-in for Minecraft 1.18.1's PlainVillagePools: the plains village's start pool, with one template. */
public class PlainVillagePools {
	public static final StructureTemplatePool f_127183_ = new StructureTemplatePool(
			new ResourceLocation("village/plains/town_centers"),
			List.of(new ResourceLocation("village/plains/town_centers/plains_fountain_01")));
}
