/*
 * Builds twelve configured structure values, one for each creeper, skeleton, zombie and spider
 * variant in X1, X4 and X8 form. Each value comes from calling m_67065_, with
 * NoneFeatureConfiguration.f_67816_ as the argument, on the object that the matching Main field
 * returns from get(). The static method then passes each value to Registry.m_122965_, along with
 * BuiltinRegistries.f_123862_ and a ResourceLocation in the "dungeonvanilla" namespace. The values
 * are static final fields, so they are built when the class is initialized, before the method body
 * first runs.
 */
package com.calvovel.dungeonvanilla;

import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class Configured {
	/**
	 * Each call pairs a field with the Main id for the same mob and size. The path is
	 * "configured_" followed by that id, so every Main id must differ for the twelve locations to
	 * differ.
	 */
	public static void registerConfiguredStructures() {
		// The registry is read once into a local, so all twelve calls receive the same registry
		// object.
		Registry<ConfiguredStructureFeature<?, ?>> registry = BuiltinRegistries.f_123862_;
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.CREEPER_X1_ID), CFG_CREEPER_X1);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.CREEPER_X4_ID), CFG_CREEPER_X4);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.CREEPER_X8_ID), CFG_CREEPER_X8);
		
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.SKELETON_X1_ID), CFG_SKELETON_X1);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.SKELETON_X4_ID), CFG_SKELETON_X4);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.SKELETON_X8_ID), CFG_SKELETON_X8);

		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.ZOMBIE_X1_ID), CFG_ZOMBIE_X1);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.ZOMBIE_X4_ID), CFG_ZOMBIE_X4);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.ZOMBIE_X8_ID), CFG_ZOMBIE_X8);

		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.SPIDER_X1_ID), CFG_SPIDER_X1);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.SPIDER_X4_ID), CFG_SPIDER_X4);
		Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.SPIDER_X8_ID), CFG_SPIDER_X8);
	}
	
	/**
	 * This get() call runs during class initialization. Main.CREEPER_X1 must therefore already
	 * yield its object when Configured is first used, whether through this field or through the
	 * method above.
	 */
	public static final ConfiguredStructureFeature<?, ?> CFG_CREEPER_X1 =
			Main.CREEPER_X1.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_CREEPER_X4 =
			Main.CREEPER_X4.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_CREEPER_X8 =
			Main.CREEPER_X8.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	
	public static final ConfiguredStructureFeature<?, ?> CFG_SKELETON_X1 =
			Main.SKELETON_X1.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_SKELETON_X4 =
			Main.SKELETON_X4.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_SKELETON_X8 =
			Main.SKELETON_X8.get().m_67065_(NoneFeatureConfiguration.f_67816_);

	public static final ConfiguredStructureFeature<?, ?> CFG_ZOMBIE_X1 =
			Main.ZOMBIE_X1.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_ZOMBIE_X4 =
			Main.ZOMBIE_X4.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_ZOMBIE_X8 =
			Main.ZOMBIE_X8.get().m_67065_(NoneFeatureConfiguration.f_67816_);

	public static final ConfiguredStructureFeature<?, ?> CFG_SPIDER_X1 =
			Main.SPIDER_X1.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	public static final ConfiguredStructureFeature<?, ?> CFG_SPIDER_X4 =
			Main.SPIDER_X4.get().m_67065_(NoneFeatureConfiguration.f_67816_);
	/**
	 * This is the last of the twelve values. A new variant needs both a field here and a matching
	 * call in the method above, or its value is built but never passed on.
	 */
	public static final ConfiguredStructureFeature<?, ?> CFG_SPIDER_X8 =
			Main.SPIDER_X8.get().m_67065_(NoneFeatureConfiguration.f_67816_);

}
