package de.hybris.platform.util;

/**
 * Stand-in for SAP Commerce's Utilities: only the members this project calls.
 */
public final class Utilities {

	private Utilities() {
	}

	/**
	 * Whether changing a relation marks the items as modified, by the setting of that name (default: yes).
	 */
	public static boolean getMarkModifiedOverride(final String key) {
		return !"false".equals(System.getProperty(key));
	}
}
