/*
 * Registers twelve underground jigsaw structure features and one more feature through a Forge
 * DeferredRegister. It then adds their placement settings to the game's global structure tables
 * during common setup, and to each server level's StructureSettings when a world loads. Config
 * values read during static initialization decide each structure's registry id. In setup they also
 * supply each structure's spacing and separation. setupMapSpacingAndLand fills the global tables,
 * and addDimensionalSpacing later copies from StructureSettings.f_64580_ and CfgStructure into
 * each loaded level, so setup must finish before a world loads.
 */
package com.calvovel.dungeonvanilla;

import com.command_block.libraryferret.conf.Configuration;
import com.command_block.libraryferret.conf.Props;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point: Forge builds one instance of this class and its constructor hooks the registry
 * and both event listeners; all other state lives in static fields shared with the event handlers.
 */
@Mod("dungeonvanilla")
@SuppressWarnings("unused")
public class Main {
	public static final Logger LOGGER = LogManager.getLogger();
	public static final String MOD_ID = "dungeonvanilla";

	// Config
	public static final Props ENABLE_CREEPER = Props.create("boolean", "dungeon_creeper", "enable", "true");
	/**
	 * Each mob type has three values: an enable flag, read once at class load to pick registry
	 * ids, and an int spacing and separation, read in setup to build that type's
	 * StructureFeatureConfiguration.
	 */
	public static final Props SPACING_CREEPER = Props.create("int", "dungeon_creeper", "spacing", "100");
	public static final Props SEPARATION_CREEPER = Props.create("int", "dungeon_creeper", "separation", "50");
	public static final Props ENABLE_SKELETON = Props.create("boolean", "dungeon_skeleton", "enable", "true");
	public static final Props SPACING_SKELETON = Props.create("int", "dungeon_skeleton", "spacing", "100");
	public static final Props SEPARATION_SKELETON = Props.create("int", "dungeon_skeleton", "separation", "50");
	public static final Props ENABLE_ZOMBIE = Props.create("boolean", "dungeon_zombie", "enable", "true");
	public static final Props SPACING_ZOMBIE = Props.create("int", "dungeon_zombie", "spacing", "100");
	public static final Props SEPARATION_ZOMBIE = Props.create("int", "dungeon_zombie", "separation", "50");
	public static final Props ENABLE_SPIDER = Props.create("boolean", "dungeon_spider", "enable", "true");
	public static final Props SPACING_SPIDER = Props.create("int", "dungeon_spider", "spacing", "100");
	public static final Props SEPARATION_SPIDER = Props.create("int", "dungeon_spider", "separation", "50");

	static {
		// Static initializers run in textual order, so this block registers the Props with
		// Configuration before the id fields below call Configuration.get(MOD_ID); moving it below
		// them would mean reading values that were never registered.
		Configuration.registry(MOD_ID, new Props[]{ENABLE_CREEPER, SPACING_CREEPER, SEPARATION_CREEPER,
				ENABLE_SKELETON, SPACING_SKELETON, SEPARATION_SKELETON,
				ENABLE_ZOMBIE, SPACING_ZOMBIE, SEPARATION_ZOMBIE,
				ENABLE_SPIDER, SPACING_SPIDER, SEPARATION_SPIDER});
	}

	/**
	 * Collects the feature suppliers below; they run only after DEF is attached to the mod event
	 * bus in the constructor, which is why setup uses get() rather than the constructors directly.
	 */
	public static final DeferredRegister<StructureFeature<?>> DEF = DeferredRegister.create(ForgeRegistries.STRUCTURE_FEATURES, MOD_ID);
	//Creeper
	public static final String CREEPER_X1_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_CREEPER) ? "dungeon_creeper_x1" : "disabled_dungeon_creeper_x1";
	/**
	 * The structure is registered whether or not the type is enabled; the flag only changes its
	 * id, so with ENABLE_CREEPER false this becomes "disabled_dungeon_creeper_x1". The same id is
	 * passed to SimpleStructureUnderground, so both always agree. The other eleven ids follow the
	 * same rule.
	 */
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> CREEPER_X1 = DEF.register(
			CREEPER_X1_ID, () -> new SimpleStructureUnderground(CREEPER_X1_ID, JigsawConfiguration.f_67756_));
	public static final String CREEPER_X4_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_CREEPER) ? "dungeon_creeper_x4" : "disabled_dungeon_creeper_x4";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> CREEPER_X4 = DEF.register(
			CREEPER_X4_ID, () -> new SimpleStructureUnderground(CREEPER_X4_ID, JigsawConfiguration.f_67756_));
	public static final String CREEPER_X8_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_CREEPER) ? "dungeon_creeper_x8" : "disabled_dungeon_creeper_x8";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> CREEPER_X8 = DEF.register(
			CREEPER_X8_ID, () -> new SimpleStructureUnderground(CREEPER_X8_ID, JigsawConfiguration.f_67756_));
	//Skeleton
	public static final String SKELETON_X1_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SKELETON) ? "dungeon_skeleton_x1" : "disabled_dungeon_skeleton_x1";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> SKELETON_X1 = DEF.register(
			SKELETON_X1_ID, () -> new SimpleStructureUnderground(SKELETON_X1_ID, JigsawConfiguration.f_67756_));
	public static final String SKELETON_X4_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SKELETON) ? "dungeon_skeleton_x4" : "disabled_dungeon_skeleton_x4";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> SKELETON_X4 = DEF.register(
			SKELETON_X4_ID, () -> new SimpleStructureUnderground(SKELETON_X4_ID, JigsawConfiguration.f_67756_));
	public static final String SKELETON_X8_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SKELETON) ? "dungeon_skeleton_x8" : "disabled_dungeon_skeleton_x8";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> SKELETON_X8 = DEF.register(
			SKELETON_X8_ID, () -> new SimpleStructureUnderground(SKELETON_X8_ID, JigsawConfiguration.f_67756_));
	//Zombie
	public static final String ZOMBIE_X1_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_ZOMBIE) ? "dungeon_zombie_x1" : "disabled_dungeon_zombie_x1";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> ZOMBIE_X1 = DEF.register(
			ZOMBIE_X1_ID, () -> new SimpleStructureUnderground(ZOMBIE_X1_ID, JigsawConfiguration.f_67756_));
	public static final String ZOMBIE_X4_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_ZOMBIE) ? "dungeon_zombie_x4" : "disabled_dungeon_zombie_x4";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> ZOMBIE_X4 = DEF.register(
			ZOMBIE_X4_ID, () -> new SimpleStructureUnderground(ZOMBIE_X4_ID, JigsawConfiguration.f_67756_));
	public static final String ZOMBIE_X8_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_ZOMBIE) ? "dungeon_zombie_x8" : "disabled_dungeon_zombie_x8";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> ZOMBIE_X8 = DEF.register(
			ZOMBIE_X8_ID, () -> new SimpleStructureUnderground(ZOMBIE_X8_ID, JigsawConfiguration.f_67756_));
	//Spider
	public static final String SPIDER_X1_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SPIDER) ? "dungeon_spider_x1" : "disabled_dungeon_spider_x1";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> SPIDER_X1 = DEF.register(
			SPIDER_X1_ID, () -> new SimpleStructureUnderground(SPIDER_X1_ID, JigsawConfiguration.f_67756_));
	public static final String SPIDER_X4_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SPIDER) ? "dungeon_spider_x4" : "disabled_dungeon_spider_x4";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> SPIDER_X4 = DEF.register(
			SPIDER_X4_ID, () -> new SimpleStructureUnderground(SPIDER_X4_ID, JigsawConfiguration.f_67756_));
	public static final String SPIDER_X8_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SPIDER) ? "dungeon_spider_x8" : "disabled_dungeon_spider_x8";
	public static final RegistryObject<StructureFeature<JigsawConfiguration>> SPIDER_X8 = DEF.register(
			SPIDER_X8_ID, () -> new SimpleStructureUnderground(SPIDER_X8_ID, JigsawConfiguration.f_67756_));
	//Under dungeon
	public static final RegistryObject<StructureFeature<?>> UNDER_DUNGEON = DEF
			.register("under_dungeon", () -> new SimpleUnderStructure());

	/**
	 * Filled lazily on the first world load and reused by later loads, so the reflective lookup of
	 * m_6909_ happens at most once while it succeeds.
	 */
	private static Method GETCODEC_METHOD;

	/**
	 * Order matters: DEF must be registered on the mod bus so the RegistryObjects are populated
	 * before setup calls get() on them.
	 */
	public Main() {
		Configuration.get(MOD_ID);
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		DEF.register(modEventBus);
		modEventBus.addListener(this::setup);
		// World loads are posted on the Forge bus, not the mod bus, so the spacing handler is
		// attached there.
		MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, this::addDimensionalSpacing);
	}

	/**
	 * Runs once during common setup, after registry events, so every RegistryObject.get() below
	 * returns a registered feature.
	 */
	public void setup(final FMLCommonSetupEvent event) {
		// enqueueWork defers the body to the main thread, because setupMapSpacingAndLand rewrites
		// shared static maps and lists that are not built for concurrent writers.
		event.enqueueWork(() -> {
			//Creeper Structure
			setupMapSpacingAndLand(
					CREEPER_X1.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_CREEPER),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_CREEPER),
							1234567890),
					true);
			// Each of the twelve calls passes a different literal salt as the third argument while
			// reusing its mob type's spacing and separation. With the defaults, all three creeper
			// variants get spacing 100 and separation 50 and differ only in salt.
			setupMapSpacingAndLand(
					CREEPER_X4.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_CREEPER),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_CREEPER),
							223456780),
					true);
			setupMapSpacingAndLand(
					CREEPER_X8.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_CREEPER),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_CREEPER),
							323456790),
					true);
			//Skeleton Structure
			setupMapSpacingAndLand(
					SKELETON_X1.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_SKELETON),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SKELETON),
							423456790),
					true);
			setupMapSpacingAndLand(
					SKELETON_X4.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_SKELETON),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SKELETON),
							523456790),
					true);
			setupMapSpacingAndLand(
					SKELETON_X8.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_SKELETON),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SKELETON),
							623456790),
					true);
			//Zombie Structure
			setupMapSpacingAndLand(
					ZOMBIE_X1.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_ZOMBIE),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_ZOMBIE),
							723456890),
					true);
			setupMapSpacingAndLand(
					ZOMBIE_X4.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_ZOMBIE),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_ZOMBIE),
							823456790),
					true);
			setupMapSpacingAndLand(
					ZOMBIE_X8.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_ZOMBIE),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_ZOMBIE),
							923456780),
					true);
			//Spider Structure
			setupMapSpacingAndLand(
					SPIDER_X1.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_SPIDER),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SPIDER),
							103456790),
					true);
			setupMapSpacingAndLand(
					SPIDER_X4.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_SPIDER),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SPIDER),
							113456780),
					true);
			setupMapSpacingAndLand(
					SPIDER_X8.get(),
					new StructureFeatureConfiguration(
							Configuration.get(MOD_ID).getIntOrDefault(SPACING_SPIDER),
							Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SPIDER),
							123456789),
					true);
			// Runs after all twelve features are in StructureSettings.f_64580_, and its CFG_
			// fields are what addDimensionalSpacing later maps onto biomes.
			CfgStructure.registerConfiguredStructures();
		});
	}

	/**
	 * Called for every loaded world; only ServerLevel instances are changed, so client levels pass
	 * through untouched. This first merges biome assignments into f_189361_ and then merges
	 * spacing into f_64582_ of this level's StructureSettings.
	 */
	public void addDimensionalSpacing(final WorldEvent.Load event) {
		if (event.getWorld() instanceof ServerLevel serverLevel) {
			ChunkGenerator chunkGenerator = serverLevel.m_7726_().m_8481_();

			// A FlatLevelSource generator in the Level.f_46428_ dimension is left completely
			// alone, before any map is touched.
			if (chunkGenerator instanceof FlatLevelSource &&
					serverLevel.m_46472_().equals(Level.f_46428_)) {
				return;
			}

			// This StructureSettings object belongs to the level's chunk generator; the two fields
			// reassigned below change only this generator's view.
			StructureSettings worldStructureConfig = chunkGenerator.m_62205_();

			// Keyed by the base StructureFeature, each value maps its configured structures to the
			// biome keys where they may spawn; associateBiomesToConfiguredStructure fills it.
			HashMap<StructureFeature<?>, HashMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>>	STStructureToMultiMap = new HashMap<>();
			for (Map.Entry<ResourceKey<Biome>, Biome> entry : serverLevel.m_5962_()
					.m_175512_(Registry.f_122885_).m_6579_()) {
				// Biomes whose category is OCEAN, THEEND, NETHER or NONE are skipped, so the
				// twelve structures are only assigned to every remaining category.
				if (entry.getValue().m_47567_() != Biome.BiomeCategory.OCEAN &&
						entry.getValue().m_47567_() != Biome.BiomeCategory.THEEND &&
						entry.getValue().m_47567_() != Biome.BiomeCategory.NETHER &&
						entry.getValue().m_47567_() != Biome.BiomeCategory.NONE) {
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_CREEPER_X1, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_CREEPER_X4, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_CREEPER_X8, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_SKELETON_X1, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_SKELETON_X4, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_SKELETON_X8, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_ZOMBIE_X1, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_ZOMBIE_X4, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_ZOMBIE_X8, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_SPIDER_X1, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_SPIDER_X4, entry.getKey());
					associateBiomesToConfiguredStructure(STStructureToMultiMap, CfgStructure.CFG_SPIDER_X8, entry.getKey());
				}
			}

			// ImmutableMap.Builder throws on build() if a key was put twice, so existing entries
			// whose StructureFeature appears in the new map are filtered out first and replaced by
			// the new copies.
			ImmutableMap.Builder<StructureFeature<?>, ImmutableMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>> tempStructureToMultiMap = ImmutableMap.builder();
			Stream<Map.Entry<StructureFeature<?>,
					ImmutableMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>>>
					filteredEntries = worldStructureConfig.f_189361_.entrySet()
					.stream()
					.filter(entry -> !STStructureToMultiMap.containsKey(entry.getKey()));
			// Keeps every existing base-feature entry this handler does not own.
			filteredEntries.forEach(tempStructureToMultiMap::put);
			// The mutable HashMultimaps are frozen with ImmutableMultimap.copyOf to match the
			// map's declared value type.
			STStructureToMultiMap.forEach((key, value) -> tempStructureToMultiMap.put(key, ImmutableMultimap.copyOf(value)));
			// The biome assignment is already applied here, before the codec check below, so it
			// still holds when that check returns early.
			worldStructureConfig.f_189361_ = tempStructureToMultiMap.build();

			try {
				// findMethod looks up m_6909_ on ChunkGenerator reflectively; invoking it returns
				// the generator's codec.
				if (GETCODEC_METHOD == null) {
					GETCODEC_METHOD = ObfuscationReflectionHelper.findMethod(ChunkGenerator.class, "m_6909_");
				}
				// The codec is looked up in Registry.f_122890_ to get its ResourceLocation, which
				// may be null if the codec is not registered there.
				ResourceLocation cgRL = Registry.f_122890_.m_7981_(
						(Codec<? extends ChunkGenerator>) GETCODEC_METHOD.invoke(chunkGenerator)
				);
				// When the codec's namespace matches this string, the spacing merge below is
				// skipped for this level.
				if (cgRL != null && cgRL.m_135827_().equals("terraforged")) {
					return;
				}
			}
			catch (Exception ex) {
				// Any failure in lookup, invoke or cast is only logged; the handler then continues
				// and adds spacing as if the check had passed.
				LOGGER.error("Was unable to check if " + serverLevel.m_46472_().m_135782_() + " is using Terraforged's ChunkGenerator.");
			}

			// Same flat-world test as at the top; it holds the same result here, so this return is
			// reached only if the first one was.
			if (chunkGenerator instanceof FlatLevelSource &&
					serverLevel.m_46472_().equals(Level.f_46428_)) {
				return;
			}

			// Copies this level's current spacing map into a mutable HashMap, so the level's own
			// map object is never written to directly.
			Map<StructureFeature<?>, StructureFeatureConfiguration> tempMap = new HashMap<>(worldStructureConfig.m_64590_());
			//Creeper
			tempMap.putIfAbsent(CREEPER_X1.get(), StructureSettings.f_64580_.get(CREEPER_X1.get()));
			// putIfAbsent keeps any spacing the level already defines for a structure. Otherwise
			// it takes the global value that setupMapSpacingAndLand stored in
			// StructureSettings.f_64580_ during setup.
			tempMap.putIfAbsent(CREEPER_X4.get(), StructureSettings.f_64580_.get(CREEPER_X4.get()));
			tempMap.putIfAbsent(CREEPER_X8.get(), StructureSettings.f_64580_.get(CREEPER_X8.get()));
			//Skeleton
			tempMap.putIfAbsent(SKELETON_X1.get(), StructureSettings.f_64580_.get(SKELETON_X1.get()));
			tempMap.putIfAbsent(SKELETON_X4.get(), StructureSettings.f_64580_.get(SKELETON_X4.get()));
			tempMap.putIfAbsent(SKELETON_X8.get(), StructureSettings.f_64580_.get(SKELETON_X8.get()));
			//Zombie
			tempMap.putIfAbsent(ZOMBIE_X1.get(), StructureSettings.f_64580_.get(ZOMBIE_X1.get()));
			tempMap.putIfAbsent(ZOMBIE_X4.get(), StructureSettings.f_64580_.get(ZOMBIE_X4.get()));
			tempMap.putIfAbsent(ZOMBIE_X8.get(), StructureSettings.f_64580_.get(ZOMBIE_X8.get()));
			//Spider
			tempMap.putIfAbsent(SPIDER_X1.get(), StructureSettings.f_64580_.get(SPIDER_X1.get()));
			tempMap.putIfAbsent(SPIDER_X4.get(), StructureSettings.f_64580_.get(SPIDER_X4.get()));
			tempMap.putIfAbsent(SPIDER_X8.get(), StructureSettings.f_64580_.get(SPIDER_X8.get()));

			// Replaces the level's map with the merged copy; the other StructureSettings objects
			// updated in setup are not affected by this assignment.
			worldStructureConfig.f_64582_ = tempMap;
		}
	}

	/**
	 * Adds one biome to one configured structure under its base feature f_65403_, unless another
	 * configured structure with the same base feature already holds that biome.
	 */
	private static void associateBiomesToConfiguredStructure(
			Map<StructureFeature<?>, HashMultimap<ConfiguredStructureFeature<?, ?>,
					ResourceKey<Biome>>> STStructureToMultiMap,
			ConfiguredStructureFeature<?, ?> configuredStructureFeature,
			ResourceKey<Biome> biomesRegistryKey) {
		// putIfAbsent creates an empty multimap the first time a base feature is seen. For
		// example, the first call for CFG_CREEPER_X1 with a biome key leaves one entry under its
		// base feature.
		STStructureToMultiMap.putIfAbsent(configuredStructureFeature.f_65403_, HashMultimap.create());
		HashMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>> configuredStructureToBiomesMultiMap =
				STStructureToMultiMap.get(configuredStructureFeature.f_65403_);
		// containsValue looks across all configured structures of the same base feature, so a
		// second one claiming the same biome is caught even though its own key is new.
		if (configuredStructureToBiomesMultiMap.containsValue(biomesRegistryKey)) {
			// Logs both conflicting structures and the biome, and does not add the new pair. The
			// two names come from BuiltinRegistries.f_123862_.m_7447_, and the filter finds the
			// configured structure that already holds the biome.
			LOGGER.error("    Detected 2 ConfiguredStructureFeatures that share the same base StructureFeature trying to be added to same biomes. One will be prevented from spawning.\n"
							+ "    This issue happens with vanilla too and is why a Snowy Village and Plains Village cannot spawn in the same biomes because they both use the Village base structure.\n"
							+ "    The two conflicting ConfiguredStructures are: {}, {}\n"
							+ "    The biomes that is attempting to be shared: {}\n",
					BuiltinRegistries.f_123862_.m_7447_(configuredStructureFeature),
					BuiltinRegistries.f_123862_.m_7447_(configuredStructureToBiomesMultiMap.entries()
							.stream()
							.filter(e -> e.getValue() == biomesRegistryKey)
							.findFirst()
							.get()
							.getKey()),
					biomesRegistryKey);
		} else {
			// A HashMultimap ignores a repeated identical key and value pair, so calling this
			// twice with the same arguments leaves one entry.
			configuredStructureToBiomesMultiMap.put(configuredStructureFeature, biomesRegistryKey);
		}
	}

	/**
	 * Publishes one structure and its spacing and separation config into every global table used
	 * later. Because ImmutableMap.Builder rejects duplicate keys on build(), each structure must
	 * be passed only once, or the f_64580_ rebuild throws.
	 */
	public static <F extends StructureFeature<?>> void setupMapSpacingAndLand(
			F structure,
			StructureFeatureConfiguration structureFeatureConfiguration,
			boolean transformSurroundingLand) {
		// The registry name is the key for f_67012_, so without it nothing is written and only a
		// warning is logged.
		if (structure.getRegistryName() != null) {
			// Keyed by the string form of the registry name, for example
			// "dungeonvanilla:dungeon_creeper_x1".
			StructureFeature.f_67012_.put(
					structure.getRegistryName().toString(),
					structure
			);

			// The list is immutable, so adding means rebuilding it with the old contents plus this
			// structure; every call in setup passes true.
			if (transformSurroundingLand) {
				StructureFeature.f_67031_ =
						ImmutableList.<StructureFeature<?>>builder()
								.addAll(StructureFeature.f_67031_)
								.add(structure)
								.build();
			}

			// Rebuilt the same way: all earlier entries plus this one, so the map grows by one
			// structure per call.
			StructureSettings.f_64580_ = ImmutableMap.<StructureFeature<?>, StructureFeatureConfiguration>builder()
					.putAll(StructureSettings.f_64580_)
					.put(structure, structureFeatureConfiguration)
					.build();

			// Also writes the config into the StructureSettings of every entry in
			// BuiltinRegistries.f_123866_. Those registry entries are not reached by the f_64580_
			// map above.
			BuiltinRegistries.f_123866_.m_6579_().forEach(settings -> {
				Map<StructureFeature<?>, StructureFeatureConfiguration> structureMap = settings.getValue().m_64457_().m_64590_();
				// An ImmutableMap cannot take put, so it is copied into a HashMap with the new
				// entry and assigned back to f_64582_.
				if (structureMap instanceof ImmutableMap) {
					Map<StructureFeature<?>, StructureFeatureConfiguration> tempMap = new HashMap<>(structureMap);
					tempMap.put(structure, structureFeatureConfiguration);
					settings.getValue().m_64457_().f_64582_ = tempMap;
				} else {
					// Any other map type is treated as writable and updated in place.
					structureMap.put(structure, structureFeatureConfiguration);
				}
			});
		} else {
			// The structure is skipped entirely; later putIfAbsent lookups in f_64580_ for it find
			// no entry.
			LOGGER.warn("warning: structure.getRegistryName() return null, failed setupMapSpacingAndLand");
		}
	}
}
