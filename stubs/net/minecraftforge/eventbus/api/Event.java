package net.minecraftforge.eventbus.api;

/** Stand-in for Forge 1.18.1's Event: what an event bus posts. */
public class Event {
}
