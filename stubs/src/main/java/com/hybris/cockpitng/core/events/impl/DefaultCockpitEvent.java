package com.hybris.cockpitng.core.events.impl;

import com.hybris.cockpitng.core.events.CockpitEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Backoffice framework's DefaultCockpitEvent.
 */
public class DefaultCockpitEvent implements CockpitEvent {

	private final String name;
	private final Object data;
	private final Object source;
	private final Map<String, Object> context = new HashMap<>();

	public DefaultCockpitEvent(final String name, final Object data, final Object source) {
		this.name = name;
		this.data = data;
		this.source = source;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getData() {
		return data;
	}

	public Object getSource() {
		return source;
	}

	@Override
	public Map<String, Object> getContext() {
		return context;
	}
}
