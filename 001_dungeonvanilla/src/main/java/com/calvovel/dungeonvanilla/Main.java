/*
 * Registers the mod and its one structure. A static initializer first registers the mod's
 * configuration with no properties. Static fields then create a deferred structure register
 * holding the under_dungeon entry. The constructor calls Configuration.get for the mod id and
 * attaches that register to the mod event bus.
 */
package com.calvovel.dungeonvanilla;

import com.command_block.libraryferret.conf.Configuration;
import com.command_block.libraryferret.conf.Props;

import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Main.MOD_ID)
public class Main {
	public static final String MOD_ID = "dungeonvanilla";

	// The configuration must be registered before the structure registry is created
	static {
		// Static initializers run in the order they appear, so this block runs before the
		// DEFERRED_REGISTRY_STRUCTURE field initializer below.
		Configuration.registry(MOD_ID, new Props[0]);
	}

	public static final DeferredRegister<StructureFeature<?>> DEFERRED_REGISTRY_STRUCTURE = DeferredRegister
			.create(ForgeRegistries.STRUCTURE_FEATURES, MOD_ID);
	/**
	 * Forge calls the supplier later, during registration, so no SimpleUnderStructure exists while
	 * the class loads.
	 */
	public static final RegistryObject<StructureFeature<?>> UNDER_DUNGEON = DEFERRED_REGISTRY_STRUCTURE
			.register("under_dungeon", () -> new SimpleUnderStructure());

	public Main() {
		Configuration.get(MOD_ID);
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		// Without this call the register is never attached, and UNDER_DUNGEON never resolves.
		DEFERRED_REGISTRY_STRUCTURE.register(modEventBus);
	}

}
