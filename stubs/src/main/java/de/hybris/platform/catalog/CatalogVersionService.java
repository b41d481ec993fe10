package de.hybris.platform.catalog;

import de.hybris.platform.catalog.model.CatalogVersionModel;

/**
 * Stand-in for SAP Commerce's CatalogVersionService: only the members this project calls.
 */
public interface CatalogVersionService {

	void addSessionCatalogVersion(CatalogVersionModel catalogVersion);
}
