package de.hybris.platform.category.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Stand-in for SAP Commerce's jalo Category.
 */
public class Category extends GenericItem {
}
