package de.hybris.platform.standin;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for SAP Commerce's catalog version service: the session catalog versions of the current thread.
 */
public class InMemoryCatalogVersionService implements CatalogVersionService {

	private final ThreadLocal<Set<CatalogVersionModel>> sessionCatalogVersions = ThreadLocal.withInitial(LinkedHashSet::new);

	@Override
	public void addSessionCatalogVersion(final CatalogVersionModel catalogVersion) {
		sessionCatalogVersions.get().add(catalogVersion);
	}
}
