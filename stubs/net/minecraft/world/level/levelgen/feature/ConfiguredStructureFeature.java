package net.minecraft.world.level.levelgen.feature;

/** Stand-in for Minecraft 1.18.1's ConfiguredStructureFeature: a structure with its configuration. */
public class ConfiguredStructureFeature<FC, F extends StructureFeature<FC>> {
	public final F f_65403_;
	public final FC f_65404_;

	public ConfiguredStructureFeature(F feature, FC config) {
		this.f_65403_ = feature;
		this.f_65404_ = config;
	}
}
