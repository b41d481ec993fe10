package de.hybris.platform.jalo;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for SAP Commerce's jalo GenericItem: the base of the jalo classes of generic item types.
 */
public abstract class GenericItem extends Item {

	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes() {
		return Collections.emptyMap();
	}
}
