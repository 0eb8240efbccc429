/*
 * Registers twelve underground structure features, three for each mob group (creeper, skeleton,
 * zombie, spider), through a DeferredRegister and connects them to world generation using values
 * from the configuration library. Class initialization reads each group's enable flag to pick a
 * registry name, and the constructor attaches the register and three listeners to the mod and
 * Forge buses. Common setup adds each feature's spacing to the shared static structure tables and
 * to every builtin noise-generator settings entry, then calls
 * Configured.registerConfiguredStructures. Biome loading adds the configured forms to land biomes.
 * World load copies each server world's spacing map and fills in any of the twelve it lacks from
 * the static map that setup filled, so setup must run before any world loads.
 */
package com.calvovel.dungeonvanilla;

import com.command_block.libraryferret.conf.Configuration;
import com.command_block.libraryferret.conf.Props;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.fmllegacy.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge builds one instance through the public no-argument constructor; the ID given here equals
 * MOD_ID.
 */
@Mod("dungeonvanilla")
public class Main {
    
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Serves as the configuration key for every Configuration.get call and as the namespace of
     * every deferred registration.
     */
    public static final String MOD_ID = "dungeonvanilla";
    
    /**
     * Each Props names a value type, a section, a key and a default given as text; the three
     * entries for one mob share a section, so enable, spacing and separation are grouped per mob.
     */
    public static final Props ENABLE_CREEPER       = Props.create("boolean", "dungeon_creeper",   "enable", "true");
    /**
     * In setup, the spacing value becomes the first argument and separation the second of each
     * StructureFeatureConfiguration, and one pair is shared by all three variants of the mob.
     */
    public static final Props SPACING_CREEPER      = Props.create("int",     "dungeon_creeper",   "spacing", "100");
    public static final Props SEPARATION_CREEPER   = Props.create("int",     "dungeon_creeper","separation", "50");
    public static final Props ENABLE_SKELETON      = Props.create("boolean", "dungeon_skeleton",  "enable", "true");
    public static final Props SPACING_SKELETON     = Props.create("int",     "dungeon_skeleton",  "spacing", "100");
    public static final Props SEPARATION_SKELETON  = Props.create("int",     "dungeon_skeleton",  "separation", "50");
    public static final Props ENABLE_ZOMBIE        = Props.create("boolean", "dungeon_zombie",    "enable", "true");
    public static final Props SPACING_ZOMBIE       = Props.create("int",     "dungeon_zombie",    "spacing", "100");
    public static final Props SEPARATION_ZOMBIE    = Props.create("int",     "dungeon_zombie", "separation", "50");
    public static final Props ENABLE_SPIDER        = Props.create("boolean", "dungeon_spider",    "enable", "true");
    public static final Props SPACING_SPIDER       = Props.create("int",     "dungeon_spider" ,   "spacing", "100");
    public static final Props SEPARATION_SPIDER    = Props.create("int",     "dungeon_spider",    "separation", "50");
    
    static {
    	
    	// This block sits above the ID fields, so Java's in-order static initialization registers
    	// these props before any getBoolOrDefault call below reads them.
    	Configuration.registry(MOD_ID, new Props[]{ //Need to registry props for Configurations
    			ENABLE_CREEPER,  SPACING_CREEPER,  SEPARATION_CREEPER,  
    			ENABLE_SKELETON, SPACING_SKELETON, SEPARATION_SKELETON, 
    			ENABLE_ZOMBIE,   SPACING_ZOMBIE,   SEPARATION_ZOMBIE,  
    			ENABLE_SPIDER,   SPACING_SPIDER,   SEPARATION_SPIDER
    			});
    }

    //We need to define our own DeferredRegister
    public static final DeferredRegister<StructureFeature<?>> DEF = DeferredRegister.create(ForgeRegistries.STRUCTURE_FEATURES, MOD_ID); 

 // Creeper
    static String CREEPER_X1_ID =
    		Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_CREEPER)?
    						"dungeon_creeper_x1"          : "disabled_dungeon_creeper_x1";
    /**
     * The ID was fixed once at class initialization. With the creeper flag false, this feature
     * still registers, only under the disabled_ name, and nothing else in this class treats the
     * two names differently. The supplier is not run here: DeferredRegister calls it when the
     * structure-feature registry event fires, and get() is usable only after that.
     */
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> CREEPER_X1 = DEF.register(CREEPER_X1_ID,
            ()-> new SimpleStructureUnderground( CREEPER_X1_ID, NoneFeatureConfiguration.f_67815_ ));
    
    static String CREEPER_X4_ID =
    		Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_CREEPER) ?
    						"dungeon_creeper_x4"          : "disabled_dungeon_creeper_x4";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> CREEPER_X4 = DEF.register(CREEPER_X4_ID,
            ()-> new SimpleStructureUnderground( CREEPER_X4_ID, NoneFeatureConfiguration.f_67815_ ));

    static String CREEPER_X8_ID =
    		Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_CREEPER) ?
    						"dungeon_creeper_x8"          : "disabled_dungeon_creeper_x8";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> CREEPER_X8 = DEF.register(CREEPER_X8_ID,
            ()-> new SimpleStructureUnderground( CREEPER_X8_ID, NoneFeatureConfiguration.f_67815_ ));

 // Skeleton
    static String SKELETON_X1_ID =
      	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SKELETON)?
    					    "dungeon_skeleton_x1"         : "disabled_dungeon_skeleton_x1";
    /**
     * Same pattern as the creeper entries, keyed on ENABLE_SKELETON; one ID string goes to both
     * the register call and the constructor, so the two names always match.
     */
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> SKELETON_X1 = DEF.register(SKELETON_X1_ID,
            () -> new SimpleStructureUnderground( SKELETON_X1_ID, NoneFeatureConfiguration.f_67815_ ));
    
    static String SKELETON_X4_ID =
      	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SKELETON)?
    						"dungeon_skeleton_x4"         : "disabled_dungeon_skeleton_x4";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> SKELETON_X4 = DEF.register(SKELETON_X4_ID,
            () -> new SimpleStructureUnderground( SKELETON_X4_ID, NoneFeatureConfiguration.f_67815_ ));

    static String SKELETON_X8_ID =
      	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SKELETON)?
						    "dungeon_skeleton_x8"         : "disabled_dungeon_skeleton_x8";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> SKELETON_X8 = DEF.register(SKELETON_X8_ID,
            () -> new SimpleStructureUnderground( SKELETON_X8_ID, NoneFeatureConfiguration.f_67815_ ));

 // Zombie
    static String ZOMBIE_X1_ID =
    	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_ZOMBIE)?
    					        "dungeon_zombie_x1"           : "disabled_dungeon_zombie_x1";
    /**
     * Zombie variants follow the same rule, with ENABLE_ZOMBIE choosing between the plain and
     * disabled_ names.
     */
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> ZOMBIE_X1 = DEF.register(ZOMBIE_X1_ID,
            ()-> new SimpleStructureUnderground( ZOMBIE_X1_ID, NoneFeatureConfiguration.f_67815_ ));
            
    static String ZOMBIE_X4_ID =
    	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_ZOMBIE)?
    					        "dungeon_zombie_x4"           : "disabled_dungeon_zombie_x4";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> ZOMBIE_X4 = DEF.register(ZOMBIE_X4_ID,
            ()-> new SimpleStructureUnderground( ZOMBIE_X4_ID, NoneFeatureConfiguration.f_67815_ ));

    static String ZOMBIE_X8_ID =     
    	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_ZOMBIE)?
    					        "dungeon_zombie_x8"           : "disabled_dungeon_zombie_x8";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> ZOMBIE_X8 = DEF.register(ZOMBIE_X8_ID,
            ()-> new SimpleStructureUnderground( ZOMBIE_X8_ID, NoneFeatureConfiguration.f_67815_ ));

 // Spider
    static String SPIDER_X1_ID = 
      	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SPIDER)?
					            "dungeon_spider_x1"           : "disabled_dungeon_spider_x1";
    /**
     * Spider variants follow the same rule, with ENABLE_SPIDER choosing the name.
     */
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> SPIDER_X1 = DEF.register(SPIDER_X1_ID,
            ()-> new SimpleStructureUnderground( SPIDER_X1_ID, NoneFeatureConfiguration.f_67815_ ));
            
    static String SPIDER_X4_ID =         
      	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SPIDER)?            
						        "dungeon_spider_x4"           : "disabled_dungeon_spider_x4";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> SPIDER_X4 = DEF.register(SPIDER_X4_ID,
            ()-> new SimpleStructureUnderground( SPIDER_X4_ID, NoneFeatureConfiguration.f_67815_ ));

    static String SPIDER_X8_ID =
      	Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_SPIDER)?                
						        "dungeon_spider_x8"           : "disabled_dungeon_spider_x8";
    public static final RegistryObject<StructureFeature<NoneFeatureConfiguration>> SPIDER_X8 = DEF.register(SPIDER_X8_ID,
            ()-> new SimpleStructureUnderground( SPIDER_X8_ID, NoneFeatureConfiguration.f_67815_ ));

    /**
     * Forge calls this after the static fields above are set, so every RegistryObject already
     * exists here, though none can be resolved yet.
     */
    public Main() {
    	// Called only for its effect; the returned object is discarded.
    	Configuration.get(MOD_ID);
    	
    	IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // This must happen during construction: attaching the register to the mod bus is what lets
        // its suppliers run in the registry event, and every get() in setup depends on that.
        DEF.register( modEventBus ); 
        modEventBus.addListener( this::setup );
        
        // Biome and world events arrive on the game-wide Forge bus, not the mod bus used for
        // setup.
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        forgeBus.addListener( EventPriority.NORMAL, this::addDimensionalSpacing );
        // HIGH priority makes this listener add its structures before NORMAL-priority listeners on
        // the same biome event see the generation settings.
        forgeBus.addListener( EventPriority.HIGH,   this::biomesModification );
	}
    
    /**
     * Mod-bus listener for common setup. All map edits go inside enqueueWork, so they run serially
     * on the main thread and not in parallel with other mods' setup, because
     * setupMapSpacingAndLand replaces shared static fields.
     */
    public void setup( FMLCommonSetupEvent event )
    {
        event.enqueueWork(()->
        {
            // Each call reads the mob's spacing and separation from configuration and passes its
            // own third argument, which differs across all twelve calls; true also adds the
            // feature to the land-transform list. Calling this twice for one feature would throw,
            // since the ImmutableMap rebuild would then see a duplicate key.
            setupMapSpacingAndLand( CREEPER_X1.get(),   
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_CREEPER),
            								           Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_CREEPER), 1234567890 ), true);
            setupMapSpacingAndLand( CREEPER_X4.get(),   
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_CREEPER), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_CREEPER), 223456780 ), true);
            setupMapSpacingAndLand( CREEPER_X8.get(),   
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_CREEPER), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_CREEPER), 323456790 ), true);
                
            setupMapSpacingAndLand( SKELETON_X1.get(),  
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_SKELETON), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SKELETON), 423456790 ), true);
            setupMapSpacingAndLand( SKELETON_X4.get(),  
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_SKELETON), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SKELETON), 523456790 ), true);
            setupMapSpacingAndLand( SKELETON_X8.get(),  
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_SKELETON), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SKELETON), 623456790 ), true);
                
            setupMapSpacingAndLand( ZOMBIE_X1.get(),    
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_ZOMBIE), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_ZOMBIE), 723456890 ), true);
            setupMapSpacingAndLand( ZOMBIE_X4.get(),    
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_ZOMBIE), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_ZOMBIE), 823456790 ), true);
            setupMapSpacingAndLand( ZOMBIE_X8.get(),    
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_ZOMBIE), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_ZOMBIE), 923456780 ), true);
                
            setupMapSpacingAndLand( SPIDER_X1.get(),   
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_SPIDER), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SPIDER), 103456790 ), true);
            setupMapSpacingAndLand( SPIDER_X4.get(),   
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_SPIDER), 
                                                       Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SPIDER), 113456780 ), true);
            setupMapSpacingAndLand( SPIDER_X8.get(),   
            		new StructureFeatureConfiguration( Configuration.get(MOD_ID).getIntOrDefault(SPACING_SPIDER), 
            								           Configuration.get(MOD_ID).getIntOrDefault(SEPARATION_SPIDER), 123456789 ), true);

            // Runs only after all twelve features are in the static tables, inside the same queued
            // task.
            Configured.registerConfiguredStructures();   
        });
    }
    
    
    /**
     * Forge-bus listener fired for each biome as it loads; the test uses the category, so whole
     * groups of biomes are skipped at once.
     */
    public void biomesModification( BiomeLoadingEvent event )
    {
        Biome.BiomeCategory biomesCategory = event.getCategory();
        // Ocean, End, Nether and uncategorized biomes get none of the twelve features. Every other
        // category gets all of them, with no per-mob filtering and no check of the enable flags.
        if( biomesCategory == Biome.BiomeCategory.OCEAN   ||
            biomesCategory == Biome.BiomeCategory.THEEND  ||
            biomesCategory == Biome.BiomeCategory.NETHER  ||
            biomesCategory == Biome.BiomeCategory.NONE
        ) {
            return;
        }

        // Add the structure's configured structure feature to all the biomes it is suitable to be in
        event.getGeneration().getStructures().add( ()-> Configured.CFG_CREEPER_X1   );
        // Each lambda reads its Configured field when the supplier is invoked, not when it is
        // added, so the field only needs to be set before generation reads the supplier.
        event.getGeneration().getStructures().add( ()-> Configured.CFG_CREEPER_X4   );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_CREEPER_X8   );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_SKELETON_X1  );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_SKELETON_X4  );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_SKELETON_X8  );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_ZOMBIE_X1    );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_ZOMBIE_X4    );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_ZOMBIE_X8    );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_SPIDER_X1    );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_SPIDER_X4    );
        event.getGeneration().getStructures().add( ()-> Configured.CFG_SPIDER_X8    );
    }


    
    
    /**
     * Forge-bus listener for each world load; it gives the loading world's own structure map
     * entries for the twelve features, unless one of two early exits applies.
     */
    public void addDimensionalSpacing( final WorldEvent.Load event )
    {
        // Non-server worlds are ignored; the pattern binding supplies serverWorld for the rest.
        if( event.getWorld() instanceof ServerLevel serverWorld )
        {
            try
            {
                // The Method is found by name through reflection only once and cached in the
                // static GETCODEC_METHOD; later loads reuse it.
                if(GETCODEC_METHOD == null) GETCODEC_METHOD = ObfuscationReflectionHelper.findMethod(ChunkGenerator.class, "func_230347_a_");
                // Invoking it on the world's chunk generator yields that generator's codec, whose
                // registry key is then read from Registry.f_122890_; the cast is unchecked.
                ResourceLocation cgRL = Registry.f_122890_.m_7981_( (Codec<? extends ChunkGenerator>)GETCODEC_METHOD.invoke( serverWorld.m_7726_().f_8328_ ) );
                // A world whose generator codec is registered under the namespace compared here is
                // left untouched; a null key falls through to normal handling.
                if(cgRL != null && cgRL.m_135827_().equals("terraforged")) return;
            }
            catch(Exception e)
            {
                // Any failure in the lookup, the reflection or the invocation is only logged, and
                // the method carries on as if the check had passed.
                LOGGER.error("Was unable to check if " + serverWorld.m_46472_().m_135782_() + " is using Terraforged's ChunkGenerator.");
            }

            // Second early exit: a FlatLevelSource generator in the dimension whose key equals
            // Level.f_46428_ gets no entries, while a flat generator in any other dimension still
            // does.
            if( serverWorld.m_7726_().m_8481_() instanceof FlatLevelSource &&
                serverWorld.m_46472_().equals(Level.f_46428_)  )
            {
                return;
            }
            
            // The world's map is copied into a HashMap before editing, because the source may be
            // immutable, as noted in setupMapSpacingAndLand; the edits below therefore cannot fail
            // on it.
            Map<StructureFeature<?>, StructureFeatureConfiguration> tempMap = new HashMap<>(serverWorld.m_7726_().f_8328_.m_62205_().m_64590_());
            
            // putIfAbsent keeps any entry the world already has, so world-specific spacing wins.
            // Only missing features take the value that setup placed in
            // StructureSettings.f_64580_.
            tempMap.putIfAbsent( CREEPER_X1.get(),  StructureSettings.f_64580_.get(CREEPER_X1.get())  );
            tempMap.putIfAbsent( CREEPER_X4.get(),  StructureSettings.f_64580_.get(CREEPER_X4.get())  );
            tempMap.putIfAbsent( CREEPER_X8.get(),  StructureSettings.f_64580_.get(CREEPER_X8.get())  );
            tempMap.putIfAbsent( SKELETON_X1.get(), StructureSettings.f_64580_.get(SKELETON_X1.get()) );
            tempMap.putIfAbsent( SKELETON_X4.get(), StructureSettings.f_64580_.get(SKELETON_X4.get()) );
            tempMap.putIfAbsent( SKELETON_X8.get(), StructureSettings.f_64580_.get(SKELETON_X8.get()) );
            tempMap.putIfAbsent( ZOMBIE_X1.get(),   StructureSettings.f_64580_.get(ZOMBIE_X1.get())   );
            tempMap.putIfAbsent( ZOMBIE_X4.get(),   StructureSettings.f_64580_.get(ZOMBIE_X4.get())   );
            tempMap.putIfAbsent( ZOMBIE_X8.get(),   StructureSettings.f_64580_.get(ZOMBIE_X8.get())   );
            tempMap.putIfAbsent( SPIDER_X1.get(),   StructureSettings.f_64580_.get(SPIDER_X1.get())   );
            tempMap.putIfAbsent( SPIDER_X4.get(),   StructureSettings.f_64580_.get(SPIDER_X4.get())   );
            tempMap.putIfAbsent( SPIDER_X8.get(),   StructureSettings.f_64580_.get(SPIDER_X8.get())   );

            // The filled copy replaces the world's field, so later placement in this world reads
            // it. On a second load of the same world, all twelve keys are already present and the
            // contents stay the same.
            serverWorld.m_7726_().f_8328_.m_62205_().f_64582_ = tempMap;
        }
    }
    
    
    /**
     * Adds one structure feature to the shared static structure tables and to every builtin
     * noise-generator settings entry; the static list and map are replaced with rebuilt copies,
     * not edited in place.
     */
    public static <F extends StructureFeature<?>> void setupMapSpacingAndLand(
            F structure,
            StructureFeatureConfiguration config,
            boolean transformSurroundingLand )
    {
        // A feature with no registry name changes none of the tables and only logs a warning.
        if(structure.getRegistryName() != null) {
            StructureFeature.f_67012_.put(structure.getRegistryName().toString(), structure); //Puts the structure into Vanilla's structure name map
            if(transformSurroundingLand) { StructureFeature.f_67031_ = ImmutableList.<StructureFeature<?>>builder().addAll(StructureFeature.f_67031_).add(structure).build(); } //Adds the structure to Vanilla's land transform pool so land are made around the structure
            // Guava's ImmutableMap builder rejects duplicate keys on build, so a second call for
            // the same feature, or for one already in the map, throws here. The list on the line
            // above, by contrast, would simply hold the feature twice.
            StructureSettings.f_64580_ = ImmutableMap.<StructureFeature<?>, StructureFeatureConfiguration>builder().putAll(StructureSettings.f_64580_).put(structure, config).build(); //Adds the structure's spacing to Vanilla's default structure settings
            
            // The entry set is walked directly, and each entry's settings value is cast to
            // NoiseGeneratorSettings before its structure map is read.
            BuiltinRegistries.f_123866_.m_6579_().forEach(settings -> { //Adds the structure's spacing to every registered noise generator settings
                Map<StructureFeature<?>, StructureFeatureConfiguration> structureMap = ((NoiseGeneratorSettings)settings.getValue()).m_64457_().m_64590_();
                
                // An immutable map is swapped for a mutable copy that includes the feature, so
                // later calls for other features take the else branch and write into that same
                // HashMap.
                if(structureMap instanceof ImmutableMap)
                {
                    //Map copy is needed because the map provided is immutable
                    Map<StructureFeature<?>, StructureFeatureConfiguration> tempMap = new HashMap<>(structureMap);
                    tempMap.put(structure, config);
                    ((NoiseGeneratorSettings)settings.getValue()).m_64457_().f_64582_ = tempMap;
                }
                else
                    structureMap.put(structure, config);
            });
        }
        else {
            // With a null name none of the tables are touched, so a later world load finds no
            // StructureSettings entry for this feature.
            LOGGER.warn("warning: structure.getRegistryName() return null, failed setupMapSpacingAndLand");
        }
    }
    
    
    /**
     * Filled lazily by addDimensionalSpacing on the first server world load and then shared by all
     * later loads; it stays null until then.
     */
    private static Method GETCODEC_METHOD;
}
