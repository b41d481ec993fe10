package de.hybris.platform.catalog.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Stand-in for SAP Commerce's jalo CatalogVersion.
 */
public class CatalogVersion extends GenericItem {
}
