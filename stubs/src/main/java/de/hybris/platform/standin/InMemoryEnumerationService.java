/*
 * Keeps enumeration names in a map keyed "type.code.locale", so a name that was never set gives
 * null.
 */
package de.hybris.platform.standin;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.enumeration.EnumerationService;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for SAP Commerce's enumeration service: the localized names of enumeration values, as they are set.
 */
public class InMemoryEnumerationService implements EnumerationService {

	private final Map<String, String> names = new ConcurrentHashMap<>();

	@Override
	public String getEnumerationName(final HybrisEnumValue value, final Locale locale) {
		return names.get(key(value, locale));
	}

	public void setEnumerationName(final HybrisEnumValue value, final String name, final Locale locale) {
		names.put(key(value, locale), name);
	}

	private static String key(final HybrisEnumValue value, final Locale locale) {
		return value.getType() + "." + value.getCode() + "." + locale;
	}
}
