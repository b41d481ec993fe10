package de.hybris.platform.servicelayer.search;

/**
 * Stand-in for SAP Commerce's FlexibleSearchService: only the members this project calls.
 */
public interface FlexibleSearchService {

	<T> SearchResult<T> search(String query);

	<T> SearchResult<T> search(FlexibleSearchQuery query);

	<T> T searchUnique(FlexibleSearchQuery query);
}
