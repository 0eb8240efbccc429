/*
 * Forge mod entry point that passes its mod id to Configuration at class load, then again on
 * construction.
 */
package com.calvovel.dungeonvanilla;

import com.command_block.libraryferret.conf.Configuration;

import net.minecraftforge.fml.common.Mod;

@Mod(Main.MOD_ID)
public class Main {
	public static final String MOD_ID = "dungeonvanilla";
	
	static {
		// The static initializer runs before the constructor, so registry always precedes the get
		// call.
		Configuration.registry(MOD_ID);
	}
	
	public Main() {
		Configuration.get(MOD_ID);
	}

}
