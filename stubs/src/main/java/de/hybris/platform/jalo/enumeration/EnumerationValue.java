package de.hybris.platform.jalo.enumeration;

import de.hybris.platform.jalo.GenericItem;

/**
 * Stand-in for SAP Commerce's jalo EnumerationValue.
 */
public class EnumerationValue extends GenericItem {
}
