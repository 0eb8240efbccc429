package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/**
 * Stand-in for Forge 1.18.1's event bus, interface and implementation in one. A posted event goes
 * to each listener whose event type it is, by priority, then in the order they were added.
 */
public class IEventBus {
	private record Listener(EventPriority priority, Class<?> type, Consumer<Event> consumer) {
	}

	private final List<Listener> listeners = new ArrayList<>();

	public <T extends Event> void addListener(Consumer<T> consumer) {
		addListener(EventPriority.NORMAL, consumer);
	}

	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
		Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
		listeners.add(new Listener(priority, type, (Consumer<Event>) consumer));
	}

	public void post(Event event) {
		listeners.stream()
				.filter(listener -> listener.type().isInstance(event))
				.sorted(Comparator.comparing(Listener::priority))
				.toList()
				.forEach(listener -> listener.consumer().accept(event));
	}
}
