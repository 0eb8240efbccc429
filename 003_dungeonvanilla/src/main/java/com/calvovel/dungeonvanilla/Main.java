/*
 * Serves as the mod's entry class. It declares twelve configuration properties, three per dungeon
 * group (creeper, skeleton, zombie, spider), and registers them under MOD_ID in a static block.
 * The constructor then calls Configuration.get for MOD_ID and wires ModStructures into the mod
 * event bus and the game-wide Forge bus. Structure setup itself is deferred to common setup.
 */
package com.calvovel.dungeonvanilla;

import com.command_block.libraryferret.conf.Configuration;
import com.command_block.libraryferret.conf.Props;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Main.MOD_ID)
public class Main 
{
    public static final String MOD_ID = "dungeonvanilla";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    
    /**
     * Each Props.create call gets a type name, a group, a key and a default as a string. Every
     * group uses the defaults true, 100 and 50.
     */
    public static final Props ENABLE_CREEPER = Props.create("boolean", "dungeon_creeper", "enable", "true");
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
    
    /**
     * This runs when the class is initialized, before any constructor. The properties are
     * therefore registered under MOD_ID before Configuration.get(MOD_ID) runs in the constructor.
     */
    static 
    {
    	Configuration.registry(
    			MOD_ID, 
    			new Props[] {
    			ENABLE_CREEPER, SPACING_CREEPER, SEPARATION_CREEPER, 
    			ENABLE_SKELETON, SPACING_SKELETON, SEPARATION_SKELETON, 
    			ENABLE_ZOMBIE, SPACING_ZOMBIE, SEPARATION_ZOMBIE, 
    			ENABLE_SPIDER, SPACING_SPIDER, SEPARATION_SPIDER
    			}
    		);
    }
    
    public Main() 
    {
    	Configuration.get(MOD_ID);
    	
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModStructures.DEF.register(modEventBus);
        
        modEventBus.addListener(this::setup);
        
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        
        // The forge bus is the game-wide bus, separate from the mod bus above. Both handlers are
        // static method references on ModStructures.
        forgeBus.addListener(EventPriority.NORMAL, ModStructures::addDimensionalSpacing);
        forgeBus.addListener(EventPriority.HIGH, ModStructures::biomeModification);
    }
    

    private void setup(final FMLCommonSetupEvent event)
    {
    	// The work is queued with enqueueWork rather than called directly, so setupStructures runs
    	// later as queued setup work.
    	event.enqueueWork(ModStructures::setupStructures);
    }
}
