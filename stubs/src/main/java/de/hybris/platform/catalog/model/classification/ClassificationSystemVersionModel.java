package de.hybris.platform.catalog.model.classification;

import de.hybris.platform.catalog.model.CatalogVersionModel;

/**
 * Stand-in for SAP Commerce's ClassificationSystemVersionModel: keeps its values by qualifier. Only the members this
 * project calls.
 */
public class ClassificationSystemVersionModel extends CatalogVersionModel {

	private static final long serialVersionUID = 1L;
}
