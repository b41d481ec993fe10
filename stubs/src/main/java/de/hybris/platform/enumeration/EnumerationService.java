package de.hybris.platform.enumeration;

import de.hybris.platform.core.HybrisEnumValue;

import java.util.Locale;

/**
 * Stand-in for SAP Commerce's EnumerationService: only the members this project calls.
 */
public interface EnumerationService {

	String getEnumerationName(HybrisEnumValue value, Locale locale);
}
