package net.minecraftforge.event.world;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge 1.18.1's WorldEvent: an event about one level. */
public class WorldEvent extends Event {
	private final Level world;

	public WorldEvent(Level world) {
		this.world = world;
	}

	public Level getWorld() {
		return world;
	}

	/** Posted when a level is loaded. */
	public static class Load extends WorldEvent {
		public Load(Level world) {
			super(world);
		}
	}
}
