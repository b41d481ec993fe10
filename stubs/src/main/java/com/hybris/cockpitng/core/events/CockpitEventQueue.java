package com.hybris.cockpitng.core.events;

/**
 * Stand-in for the Backoffice framework's CockpitEventQueue: where views learn that objects changed.
 */
public interface CockpitEventQueue {

	void publishEvent(CockpitEvent event);
}
