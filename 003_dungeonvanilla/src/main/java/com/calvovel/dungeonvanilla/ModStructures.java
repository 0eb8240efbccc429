/*
 * Registers twelve dungeon structures (four mob kinds, three variants each) and wires them into
 * world generation. Each registry id is fixed once, when the class loads, from a per-kind enable
 * flag in the "dungeonvanilla" configuration; a disabled kind still registers a structure, only
 * under a "disabled_" prefixed id. setupStructures needs the entries already registered through
 * DEF, because it reads each RegistryObject and adds the structure to shared static maps and
 * lists. biomeModification attaches all twelve to land biomes as they load. addDimensionalSpacing
 * copies the spacing that setupStructures stored into each server world's own settings map when
 * that world loads.
 */
package com.calvovel.dungeonvanilla;

import com.command_block.libraryferret.conf.Configuration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.DimensionSettings;
import net.minecraft.world.gen.FlatChunkGenerator;
import net.minecraft.world.gen.FlatGenerationSettings;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.StructureFeature;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.settings.DimensionStructuresSettings;
import net.minecraft.world.gen.settings.StructureSeparationSettings;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class ModStructures
{

	/**
	 * Used only for the error raised while inspecting a world's chunk generator; the null registry
	 * name warning goes through Main.LOGGER instead.
	 */
	private static final Logger LOGGER = LogManager.getLogger("dungeonvanilla");

    /**
     * Every structure field below is registered through this one DeferredRegister, so the values
     * behind the RegistryObjects exist only after this register has been attached and its registry
     * event has run.
     */
    public static final DeferredRegister<Structure<?>> DEF = DeferredRegister.create(ForgeRegistries.STRUCTURE_FEATURES, "dungeonvanilla");



	/**
	 * The flag is read once, during static initialisation, so changing the configuration later
	 * does not rename the entry. For example, with ENABLE_CREEPER false the id becomes
	 * "disabled_dungeon_creeper_x1" and the structure is still created and registered under that
	 * name.
	 */
	static String CREEPER_X1_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_CREEPER) ? "dungeon_creeper_x1" : "disabled_dungeon_creeper_x1";
	/**
	 * The supplier reads CREEPER_X1_ID only when the registry invokes it, after the field above
	 * has been set, and passes that same id into the structure.
	 */
	public static final RegistryObject<Structure<NoFeatureConfig>> CREEPER_X1 = DEF.register(CREEPER_X1_ID, () -> new SimpleEndStructure(CREEPER_X1_ID));

	static String CREEPER_X4_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_CREEPER) ? "dungeon_creeper_x4" : "disabled_dungeon_creeper_x4";
	public static final RegistryObject<Structure<NoFeatureConfig>> CREEPER_X4 = DEF.register(CREEPER_X4_ID, () -> new SimpleEndStructure(CREEPER_X4_ID));

	static String CREEPER_X8_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_CREEPER) ? "dungeon_creeper_x8" : "disabled_dungeon_creeper_x8";
	public static final RegistryObject<Structure<NoFeatureConfig>> CREEPER_X8 = DEF.register(CREEPER_X8_ID, () -> new SimpleEndStructure(CREEPER_X8_ID));






    /**
     * Same pattern as the creeper entries, gated by ENABLE_SKELETON.
     */
    static String SKELETON_X1_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_SKELETON) ? "dungeon_skeleton_x1" : "disabled_dungeon_skeleton_x1";
	public static final RegistryObject<Structure<NoFeatureConfig>> SKELETON_X1 = DEF.register(SKELETON_X1_ID, () -> new SimpleEndStructure(SKELETON_X1_ID));

	static String SKELETON_X4_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_SKELETON) ? "dungeon_skeleton_x4" : "disabled_dungeon_skeleton_x4";
	public static final RegistryObject<Structure<NoFeatureConfig>> SKELETON_X4 = DEF.register(SKELETON_X4_ID, () -> new SimpleEndStructure(SKELETON_X4_ID));

	static String SKELETON_X8_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_SKELETON) ? "dungeon_skeleton_x8" : "disabled_dungeon_skeleton_x8";
	public static final RegistryObject<Structure<NoFeatureConfig>> SKELETON_X8 = DEF.register(SKELETON_X8_ID, () -> new SimpleEndStructure(SKELETON_X8_ID));






    /**
     * Same pattern, gated by ENABLE_ZOMBIE.
     */
    static String ZOMBIE_X1_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_ZOMBIE) ? "dungeon_zombie_x1" : "disabled_dungeon_zombie_x1";
	public static final RegistryObject<Structure<NoFeatureConfig>> ZOMBIE_X1 = DEF.register(ZOMBIE_X1_ID, () -> new SimpleEndStructure(ZOMBIE_X1_ID));

	static String ZOMBIE_X4_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_ZOMBIE) ? "dungeon_zombie_x4" : "disabled_dungeon_zombie_x4";
	public static final RegistryObject<Structure<NoFeatureConfig>> ZOMBIE_X4 = DEF.register(ZOMBIE_X4_ID, () -> new SimpleEndStructure(ZOMBIE_X4_ID));

	static String ZOMBIE_X8_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_ZOMBIE) ? "dungeon_zombie_x8" : "disabled_dungeon_zombie_x8";
	public static final RegistryObject<Structure<NoFeatureConfig>> ZOMBIE_X8 = DEF.register(ZOMBIE_X8_ID, () -> new SimpleEndStructure(ZOMBIE_X8_ID));






    /**
     * Same pattern, gated by ENABLE_SPIDER.
     */
    static String SPIDER_X1_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_SPIDER) ? "dungeon_spider_x1" : "disabled_dungeon_spider_x1";
	public static final RegistryObject<Structure<NoFeatureConfig>> SPIDER_X1 = DEF.register(SPIDER_X1_ID, () -> new SimpleEndStructure(SPIDER_X1_ID));

	static String SPIDER_X4_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_SPIDER) ? "dungeon_spider_x4" : "disabled_dungeon_spider_x4";
	public static final RegistryObject<Structure<NoFeatureConfig>> SPIDER_X4 = DEF.register(SPIDER_X4_ID, () -> new SimpleEndStructure(SPIDER_X4_ID));

	static String SPIDER_X8_ID = Configuration.get("dungeonvanilla").getBoolOrDefault(Main.ENABLE_SPIDER) ? "dungeon_spider_x8" : "disabled_dungeon_spider_x8";
	public static final RegistryObject<Structure<NoFeatureConfig>> SPIDER_X8 = DEF.register(SPIDER_X8_ID, () -> new SimpleEndStructure(SPIDER_X8_ID));











    /**
     * Applies the same two steps to each of the twelve structures: store its spacing settings in
     * the shared maps, then register its configured form. Spacing and separation are read from the
     * configuration per mob kind, so all three variants of one kind share them and differ only in
     * the third argument. Calling this twice for the same structure would make the ImmutableMap
     * rebuild in setupMapSpacingAndLand fail on a duplicate key.
     */
    public static void setupStructures()
    {
		// The last argument is true for every structure here, so each one is also appended to
		// Structure.field_236384_t_.
		setupMapSpacingAndLand(
				CREEPER_X1.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_CREEPER), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_CREEPER), 1234567890),
				true);
		// Passes the id chosen at class load, so the configured entry follows the enabled or
		// disabled naming of its structure.
		registerConfiguredStructures(CREEPER_X1.get(), CREEPER_X1_ID);

		setupMapSpacingAndLand(
				CREEPER_X4.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_CREEPER), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_CREEPER), 1234557890),
				true);
		registerConfiguredStructures(CREEPER_X4.get(), CREEPER_X4_ID);

		setupMapSpacingAndLand(
				CREEPER_X8.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_CREEPER), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_CREEPER), 1234533890),
				true);
		registerConfiguredStructures(CREEPER_X8.get(), CREEPER_X8_ID);














		setupMapSpacingAndLand(
				SKELETON_X1.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_SKELETON), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_SKELETON), 1234567890),
				true);
		registerConfiguredStructures(SKELETON_X1.get(), SKELETON_X1_ID);

		setupMapSpacingAndLand(
				SKELETON_X4.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_SKELETON), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_SKELETON), 1334567890),
				true);
		registerConfiguredStructures(SKELETON_X4.get(), SKELETON_X4_ID);

		setupMapSpacingAndLand(
				SKELETON_X8.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_SKELETON), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_SKELETON), 1434567890),
				true);
		registerConfiguredStructures(SKELETON_X8.get(), SKELETON_X8_ID);









		setupMapSpacingAndLand(
				ZOMBIE_X1.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_ZOMBIE), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_ZOMBIE), 1234565590),
				true);
		registerConfiguredStructures(ZOMBIE_X1.get(), ZOMBIE_X1_ID);

		setupMapSpacingAndLand(
				ZOMBIE_X4.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_ZOMBIE), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_ZOMBIE), 1234566690),
				true);
		registerConfiguredStructures(ZOMBIE_X4.get(), ZOMBIE_X4_ID);

		setupMapSpacingAndLand(
				ZOMBIE_X8.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_ZOMBIE), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_ZOMBIE), 1234567890),
				true);
		registerConfiguredStructures(ZOMBIE_X8.get(), ZOMBIE_X8_ID);










		setupMapSpacingAndLand(
				SPIDER_X1.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_SPIDER), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_SPIDER), 1234567890),
				true);
		registerConfiguredStructures(SPIDER_X1.get(), SPIDER_X1_ID);

		setupMapSpacingAndLand(
				SPIDER_X4.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_SPIDER), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_SPIDER), 1234567853),
				true);
		registerConfiguredStructures(SPIDER_X4.get(), SPIDER_X4_ID);

		setupMapSpacingAndLand(
				SPIDER_X8.get(),
				new StructureSeparationSettings(Configuration.get("dungeonvanilla").getIntOrDefault(Main.SPACING_SPIDER), Configuration.get("dungeonvanilla").getIntOrDefault(Main.SEPARATION_SPIDER), 1234567833),
				true);
		registerConfiguredStructures(SPIDER_X8.get(), SPIDER_X8_ID);



    }


    /**
     * Runs for each biome as it loads. It adds suppliers rather than finished values, so
     * func_236391_a_ is called on the registered structure, with IFeatureConfig.field_202429_e,
     * only when the supplier is invoked.
     */
    public static void biomeModification(BiomeLoadingEvent e)
    {
        Biome.Category biomeCategory = e.getCategory();
        // Only biomes outside these four categories qualify. For example, a PLAINS biome receives
        // all twelve suppliers, while an OCEAN or NETHER biome receives none.
        if (biomeCategory != Biome.Category.OCEAN && biomeCategory != Biome.Category.THEEND && biomeCategory != Biome.Category.NETHER && biomeCategory != Biome.Category.NONE)
        {
        	// Entries are added in the order creeper, skeleton, zombie, spider, with variants x1,
        	// x4, x8 inside each kind.
        	e.getGeneration().getStructures().add(() -> CREEPER_X1.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> CREEPER_X4.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> CREEPER_X8.get().func_236391_a_(IFeatureConfig.field_202429_e));

        	e.getGeneration().getStructures().add(() -> SKELETON_X1.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> SKELETON_X4.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> SKELETON_X8.get().func_236391_a_(IFeatureConfig.field_202429_e));

        	e.getGeneration().getStructures().add(() -> ZOMBIE_X1.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> ZOMBIE_X4.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> ZOMBIE_X8.get().func_236391_a_(IFeatureConfig.field_202429_e));

        	e.getGeneration().getStructures().add(() -> SPIDER_X1.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> SPIDER_X4.get().func_236391_a_(IFeatureConfig.field_202429_e));
        	e.getGeneration().getStructures().add(() -> SPIDER_X8.get().func_236391_a_(IFeatureConfig.field_202429_e));

        }
    }

    /**
     * Runs on every world load and merges this mod's spacing into that world's own settings map.
     * Without this, a world whose map was built without these structures would have no spacing
     * entry for them.
     */
    public static void addDimensionalSpacing(final WorldEvent.Load event)
    {
        // Non-server worlds are ignored, because the fields used below are only reached through
        // ServerWorld.
        if (event.getWorld() instanceof ServerWorld)
        {

            ServerWorld serverWorld = (ServerWorld)event.getWorld();

            try
            {
                // The reflected method is looked up once and then kept in GETCODEC_METHOD for
                // later world loads.
                if(GETCODEC_METHOD == null) GETCODEC_METHOD = ObfuscationReflectionHelper.findMethod(ChunkGenerator.class, "func_230347_a_");
                // Invokes that method on the generator held in field_186029_c of the world's
                // func_72863_F(), then looks up the returned Codec in Registry.field_239690_aB_ to
                // get a ResourceLocation. The result may be null, which the next check allows for.
                ResourceLocation cgRL = Registry.field_239690_aB_.func_177774_c((Codec<? extends ChunkGenerator>)GETCODEC_METHOD.invoke(serverWorld.func_72863_F().field_186029_c));
                // Leaves the world untouched when func_110624_b of that location equals the
                // literal "terraforged"; any other generator continues to the merge below.
                if(cgRL != null && cgRL.func_110624_b().equals("terraforged"))
                {
                    return;
                }
            }
            catch(Exception e)
            {
                // A failed lookup only logs the world's key and falls through, so the flat-world
                // check and the merge still run.
                LOGGER.error("Was unable to check if " + serverWorld.func_234923_W_().func_240901_a_() + " is using Terraforged's ChunkGenerator.");
            }

            // A flat generator on the World.field_234918_g_ key also returns early and gets no
            // added spacing.
            if (serverWorld.func_72863_F().func_201711_g() instanceof FlatChunkGenerator && serverWorld.func_234923_W_().equals(World.field_234918_g_))
            {
                return;
            }


            // Copies the world's current map into a fresh HashMap, so the code below never writes
            // into a map it cannot change and never alters the original in place.
            Map<Structure<?>, StructureSeparationSettings> tempMap = new HashMap<>(serverWorld.func_72863_F().field_186029_c.func_235957_b_().func_236195_a_());
            // putIfAbsent keeps any entry the world already has for this structure; only missing
            // entries take the value stored by setupMapSpacingAndLand.
            tempMap.putIfAbsent(CREEPER_X1.get(), DimensionStructuresSettings.field_236191_b_.get(CREEPER_X1.get()));
            tempMap.putIfAbsent(CREEPER_X4.get(), DimensionStructuresSettings.field_236191_b_.get(CREEPER_X4.get()));
            tempMap.putIfAbsent(CREEPER_X8.get(), DimensionStructuresSettings.field_236191_b_.get(CREEPER_X8.get()));

            tempMap.putIfAbsent(SKELETON_X1.get(), DimensionStructuresSettings.field_236191_b_.get(SKELETON_X1.get()));
            tempMap.putIfAbsent(SKELETON_X4.get(), DimensionStructuresSettings.field_236191_b_.get(SKELETON_X4.get()));
            tempMap.putIfAbsent(SKELETON_X8.get(), DimensionStructuresSettings.field_236191_b_.get(SKELETON_X8.get()));

            tempMap.putIfAbsent(ZOMBIE_X1.get(), DimensionStructuresSettings.field_236191_b_.get(ZOMBIE_X1.get()));
            tempMap.putIfAbsent(ZOMBIE_X4.get(), DimensionStructuresSettings.field_236191_b_.get(ZOMBIE_X4.get()));
            tempMap.putIfAbsent(ZOMBIE_X8.get(), DimensionStructuresSettings.field_236191_b_.get(ZOMBIE_X8.get()));

            tempMap.putIfAbsent(SPIDER_X1.get(), DimensionStructuresSettings.field_236191_b_.get(SPIDER_X1.get()));
            tempMap.putIfAbsent(SPIDER_X4.get(), DimensionStructuresSettings.field_236191_b_.get(SPIDER_X4.get()));
            tempMap.putIfAbsent(SPIDER_X8.get(), DimensionStructuresSettings.field_236191_b_.get(SPIDER_X8.get()));

            // Replaces the map object in field_236193_d_, so reads made after this point see the
            // merged copy.
            serverWorld.func_72863_F().field_186029_c.func_235957_b_().field_236193_d_ = tempMap;
        }
    }



    /**
     * Adds one structure to three static collections: the name map, the optional list, and the
     * default spacing map. It then updates the spacing map of every entry in
     * WorldGenRegistries.field_243658_j.
     */
    private static <F extends Structure<?>> void setupMapSpacingAndLand(F structure, StructureSeparationSettings structureSeparationSettings, boolean transformSurroundingLand)
    {
    	// Without a registry name, no collection is changed and only a warning is logged;
    	// setupStructures still goes on to register the configured form.
    	if (structure.getRegistryName() != null)
    	{
    		// Keyed by the full registry name, such as "dungeonvanilla:dungeon_zombie_x4", as
    		// produced by toString.
    		Structure.field_236365_a_.put(structure.getRegistryName().toString(), structure);
    		if(transformSurroundingLand)
    		{
    			// Rebuilds the list with the old contents plus this structure, because the stored
    			// list is an ImmutableList and cannot be appended to.
    			Structure.field_236384_t_ = ImmutableList.<Structure<?>>builder().addAll(Structure.field_236384_t_).add(structure).build();
    		}

    	    // The same rebuild pattern for the default spacing map. Guava's ImmutableMap builder
    	    // rejects a key that is already present, so each structure can pass through here only
    	    // once.
    	    DimensionStructuresSettings.field_236191_b_ = ImmutableMap.<Structure<?>, StructureSeparationSettings>builder().putAll(DimensionStructuresSettings.field_236191_b_).put(structure, structureSeparationSettings).build();



    	    // Updates every registered entry of WorldGenRegistries.field_243658_j, so spacing for
    	    // this structure reaches each of their maps, not only the static default above.
    	    WorldGenRegistries.field_243658_j.func_239659_c_().forEach(settings -> {
    		    Map<Structure<?>, StructureSeparationSettings> structureMap = settings.getValue().func_236108_a_().func_236195_a_();

                // Immutable maps are copied, extended and assigned back to field_236193_d_; any
                // other map is changed in place.
                if (structureMap instanceof ImmutableMap)
                {
    			    // put, not putIfAbsent, so a value already present for this structure is
    			    // overwritten by the configured settings.
    			    Map<Structure<?>, StructureSeparationSettings> tempMap = new HashMap<>(structureMap);
    			    tempMap.put(structure, structureSeparationSettings);
    			    settings.getValue().func_236108_a_().field_236193_d_ = tempMap;
    		    }

                else
    			{
    			    structureMap.put(structure, structureSeparationSettings);
    		    }

            });
        }

        else
    	{
    		// Reached only when getRegistryName() is null, usually when this method runs before
    		// the structure has been registered.
    		Main.LOGGER.warn("warning, setupMapSpacingAndLand -> structure.getRegistryName() return null ");
        }
    }






    /**
     * Builds the configured value from the structure and stores that same instance twice: once in
     * WorldGenRegistries.field_243654_f and once in FlatGenerationSettings.field_202247_j.
     */
    private static void registerConfiguredStructures(Structure<NoFeatureConfig> structure, String identifierConfig)
    {
    	Registry<StructureFeature<?, ?>> registry = WorldGenRegistries.field_243654_f;

    	// Produced by the same func_236391_a_ call with IFeatureConfig.field_202429_e that
    	// biomeModification uses.
    	StructureFeature<?, ?> CONFIGURED_RUN_DOWN_HOUSE = structure.func_236391_a_(IFeatureConfig.field_202429_e);
        // The name joins "configured_" with the id, for example
        // "dungeonvanilla:configured_dungeon_spider_x4", or
        // "dungeonvanilla:configured_disabled_dungeon_spider_x4" when that kind is disabled.
        Registry.func_218322_a(registry, new ResourceLocation("dungeonvanilla", "configured_" + identifierConfig), CONFIGURED_RUN_DOWN_HOUSE);
        // Maps the structure to the instance just registered, so both tables refer to one object.
        FlatGenerationSettings.field_202247_j.put(structure, CONFIGURED_RUN_DOWN_HOUSE);
    }

    /**
     * Filled lazily by addDimensionalSpacing on its first world load; it stays null until then.
     */
    private static Method GETCODEC_METHOD;
}
