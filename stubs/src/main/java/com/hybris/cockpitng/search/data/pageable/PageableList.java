package com.hybris.cockpitng.search.data.pageable;

import java.util.List;

/**
 * Stand-in for the Backoffice framework's PageableList: pages a list of results of a type.
 *
 * @param <T> type of a result
 */
public class PageableList<T> implements Pageable<T> {

	private final List<T> results;
	private final int pageSize;
	private final String typeCode;

	public PageableList(final List<T> results, final int pageSize, final String typeCode) {
		this.results = results;
		this.pageSize = pageSize;
		this.typeCode = typeCode;
	}

	@Override
	public int getTotalCount() {
		return results.size();
	}

	@Override
	public List<T> getAllResults() {
		return results;
	}

	@Override
	public List<T> getCurrentPage() {
		return results.subList(0, Math.min(pageSize, results.size()));
	}

	public String getTypeCode() {
		return typeCode;
	}
}
