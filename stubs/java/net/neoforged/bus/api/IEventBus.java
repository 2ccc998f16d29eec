// Stand-in for NeoForge's IEventBus.
package net.neoforged.bus.api;

import java.util.*;
import java.util.function.*;

public interface IEventBus {
	<T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

	<T extends Event> T post(T event);

	static IEventBus create() {
		record Listener<T extends Event>(Class<T> type, Consumer<T> consumer) {
			void offer(Event event) {
				if (type.isInstance(event)) {
					consumer.accept(type.cast(event));
				}
			}
		}
		List<Listener<?>> listeners = new ArrayList<>();
		return new IEventBus() {
			@Override
			public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
				listeners.add(new Listener<>(eventType, listener));
			}

			@Override
			public <T extends Event> T post(T event) {
				// Listeners run in the order they were added, with none of the priorities or
				// cancellation that NeoForge's bus has.
				List.copyOf(listeners).forEach(listener -> listener.offer(event));
				return event;
			}
		};
	}
}
