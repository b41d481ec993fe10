package com.hybris.cockpitng.search.data.pageable;

import java.util.List;

/**
 * Stand-in for the Backoffice framework's Pageable: search results page by page.
 *
 * @param <T> type of a result
 */
public interface Pageable<T> {

	int getTotalCount();

	List<T> getAllResults();

	List<T> getCurrentPage();
}
