package com.hybris.cockpitng.core.events;

import java.util.Map;

/**
 * Stand-in for the Backoffice framework's CockpitEvent: a named event about some data.
 */
public interface CockpitEvent {

	String getName();

	Object getData();

	Map<String, Object> getContext();
}
