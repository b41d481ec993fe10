package de.hybris.platform.catalog.jalo.classification;

import de.hybris.platform.jalo.GenericItem;

/**
 * Stand-in for SAP Commerce's jalo ClassificationAttribute.
 */
public class ClassificationAttribute extends GenericItem {
}
