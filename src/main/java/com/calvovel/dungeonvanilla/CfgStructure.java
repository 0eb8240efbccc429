/*
 * Turns each of twelve features in Main (four mobs, each at x1, x4 and x8) into a configured
 * structure by passing a JigsawConfiguration to m_67065_, and keeps the results in static final
 * fields. registerConfiguredStructures then passes each one, with its own id, to
 * Registry.m_122965_. Class initialisation builds the fields before the method can read them, so
 * their place below the method does not matter. Adding a structure takes both a new field and a
 * matching call.
 */
package com.calvovel.dungeonvanilla;

import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.data.worldgen.PlainVillagePools;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;

/**
 * Holds one configured structure per mob and size, registered under the dungeonvanilla namespace
 * with the id "configured_" plus the matching Main id.
 */
public class CfgStructure {

    /**
     * Calling this method first triggers class initialisation, so every field below already holds
     * its value when it is read here.
     */
    public static void registerConfiguredStructures() {
        // One local reference to BuiltinRegistries.f_123862_, typed to hold configured structure
        // features, so all twelve calls below write into the same registry.
        Registry<ConfiguredStructureFeature<?, ?>> registry = BuiltinRegistries.f_123862_;
        // The path is built by concatenation, so a Main id of "creeper_x1" would give
        // dungeonvanilla:configured_creeper_x1. Each Main id must be a valid resource location
        // path, or the ResourceLocation constructor throws before anything is registered.
        Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.CREEPER_X1_ID), CFG_CREEPER_X1);
        Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.CREEPER_X4_ID), CFG_CREEPER_X4);
        Registry.m_122965_(registry, new ResourceLocation("dungeonvanilla", "configured_" + Main.CREEPER_X8_ID), CFG_CREEPER_X8);
        // The calls run in the same order as the fields are declared: creeper, skeleton, zombie,
        // spider, each at x1, x4 and x8.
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
     * These initialisers call Main.CREEPER_X1.get() and the others when this class is first
     * loaded, so those features must already be available by then. The pool and depth 0 given
     * here do not steer placement for a SimpleStructureUnderground, because its generator swaps in
     * its own configuration.
     */
    public static final ConfiguredStructureFeature<?, ?> CFG_CREEPER_X1 = Main.CREEPER_X1.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    /**
     * Each field builds its own JigsawConfiguration instance, though every one uses the same pool
     * supplier and the same depth of 0.
     */
    public static final ConfiguredStructureFeature<?, ?> CFG_CREEPER_X4 = Main.CREEPER_X4.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_CREEPER_X8 = Main.CREEPER_X8.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_SKELETON_X1 = Main.SKELETON_X1.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_SKELETON_X4 = Main.SKELETON_X4.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_SKELETON_X8 = Main.SKELETON_X8.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_ZOMBIE_X1 = Main.ZOMBIE_X1.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_ZOMBIE_X4 = Main.ZOMBIE_X4.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_ZOMBIE_X8 = Main.ZOMBIE_X8.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    /**
     * The lambda is not evaluated while this field is set up. PlainVillagePools.f_127183_ is read
     * only when something later calls the supplier.
     */
    public static final ConfiguredStructureFeature<?, ?> CFG_SPIDER_X1 = Main.SPIDER_X1.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_SPIDER_X4 = Main.SPIDER_X4.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    /**
     * This field and the matching call for Main.SPIDER_X8_ID come last. A new size or mob needs
     * both a field here and a call in registerConfiguredStructures.
     */
    public static final ConfiguredStructureFeature<?, ?> CFG_SPIDER_X8 = Main.SPIDER_X8.get().m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));

}
