package de.hybris.platform.servicelayer.search;

import java.util.List;

/**
 * Stand-in for SAP Commerce's SearchResult: the rows a flexible search found.
 *
 * @param <T> type of a row
 */
public interface SearchResult<T> {

	List<T> getResult();
}
