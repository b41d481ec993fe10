package io.lorraria.productdataexport.managing.product;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.managing.ExportDataDao;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Finds the products of a catalog version by flexible search.
 */
public class ProductDataDao implements ExportDataDao {

	private static final String QUERY = "SELECT {pk} FROM {Product} WHERE {catalogVersion} = ?catalogVersion";
	private static final String MODIFIED_AFTER = " AND {modifiedtime} > ?fromDate";

	private final FlexibleSearchService flexibleSearchService;

	public ProductDataDao(final FlexibleSearchService flexibleSearchService) {
		this.flexibleSearchService = flexibleSearchService;
	}

	/**
	 * PKs of the products of the catalog version; for {@link CSVExportType#INCREMENTAL} only those modified after
	 * {@code fromDate}, if given; at most {@code maximumNumber} where it is above 0.
	 */
	@Override
	public long[] getRelevantPKs(final CatalogVersionModel catalogVersionModel, final CSVExportType exportType,
			final int maximumNumber, final Date fromDate) {
		// The date filter applies only to INCREMENTAL with a non-null fromDate; any other type, or
		// INCREMENTAL without a date, reads every product of the catalog version.
		final boolean incremental = CSVExportType.INCREMENTAL == exportType && fromDate != null;
		// MODIFIED_AFTER starts with AND, so QUERY has to keep ending in a WHERE condition that it
		// can extend.
		final FlexibleSearchQuery query = new FlexibleSearchQuery(incremental ? QUERY + MODIFIED_AFTER : QUERY);
		query.addQueryParameter("catalogVersion", catalogVersionModel);
		if (incremental) {
			query.addQueryParameter("fromDate", fromDate);
		}
		// Zero or a negative maximum means no limit.
		if (maximumNumber > 0) {
			query.setCount(maximumNumber);
		}
		// With Long as the result class the search returns the bare pk column instead of loading
		// product models.
		query.setResultClassList(Collections.singletonList(Long.class));
		final List<Long> result = flexibleSearchService.<Long> search(query).getResult();
		return result.stream().mapToLong(Long::longValue).toArray();
	}
}
