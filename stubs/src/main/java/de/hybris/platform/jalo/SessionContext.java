package de.hybris.platform.jalo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for SAP Commerce's jalo SessionContext: the attributes of a session.
 */
public class SessionContext {

	private final Map<String, Object> attributes = new ConcurrentHashMap<>();

	public Object getAttribute(final String name) {
		return attributes.get(name);
	}
}
