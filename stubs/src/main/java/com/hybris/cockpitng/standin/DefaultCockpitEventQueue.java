package com.hybris.cockpitng.standin;

import com.hybris.cockpitng.core.events.CockpitEvent;
import com.hybris.cockpitng.core.events.CockpitEventQueue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the Backoffice framework's cockpit event queue: hands each published event to the listeners.
 */
public class DefaultCockpitEventQueue implements CockpitEventQueue {

	private final List<Consumer<CockpitEvent>> listeners = new CopyOnWriteArrayList<>();

	@Override
	public void publishEvent(final CockpitEvent event) {
		listeners.forEach(listener -> listener.accept(event));
	}

	public void addListener(final Consumer<CockpitEvent> listener) {
		listeners.add(listener);
	}

	public void removeListener(final Consumer<CockpitEvent> listener) {
		listeners.remove(listener);
	}
}
