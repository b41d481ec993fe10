/*
 * Finds the root classification classes of a system version by searching every class of that
 * version and keeping those whose supercategory list is empty.
 */
package de.hybris.platform.standin;

import de.hybris.platform.catalog.model.classification.ClassificationClassModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.classification.ClassificationSystemService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Stand-in for SAP Commerce's classification system service: the root classes of a system version are its saved
 * classification classes without a supercategory.
 */
public class InMemoryClassificationSystemService implements ClassificationSystemService {

	private final FlexibleSearchService flexibleSearchService;

	public InMemoryClassificationSystemService(final FlexibleSearchService flexibleSearchService) {
		this.flexibleSearchService = flexibleSearchService;
	}

	@Override
	public Collection<ClassificationClassModel> getRootClassesForSystemVersion(
			final ClassificationSystemVersionModel systemVersion) {
		final FlexibleSearchQuery query = new FlexibleSearchQuery(
				"SELECT {pk} FROM {ClassificationClass} WHERE {catalogVersion} = ?version");
		query.addQueryParameter("version", systemVersion);
		return flexibleSearchService.<ClassificationClassModel> search(query).getResult().stream()
				.filter(classificationClass -> classificationClass.getSupercategories().isEmpty())
				.collect(Collectors.toList());
	}
}
