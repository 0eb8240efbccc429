package net.minecraftforge.eventbus.api;

/** Stand-in for Forge 1.18.1's EventPriority: listeners are called in this order. */
public enum EventPriority {
	HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
