package de.hybris.platform.cronjob.jalo;

import de.hybris.platform.jalo.GenericItem;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for SAP Commerce's jalo CronJob.
 */
public class CronJob extends GenericItem {

	/**
	 * Always empty in this stub, unlike the platform's populated map.
	 */
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = Collections.emptyMap();

	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes() {
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
}
