/*
 * Holds a query string with a mutable parameter map, a result class list and a count that starts
 * at -1.
 */
package de.hybris.platform.servicelayer.search;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for SAP Commerce's FlexibleSearchQuery: a query with its parameters, result classes and count.
 */
public class FlexibleSearchQuery {

	private final String query;
	private final Map<String, Object> queryParameters = new HashMap<>();
	private List<Class<?>> resultClassList = Collections.emptyList();
	private int count = -1;

	public FlexibleSearchQuery(final String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}

	public void addQueryParameter(final String key, final Object value) {
		queryParameters.put(key, value);
	}

	public Map<String, Object> getQueryParameters() {
		return queryParameters;
	}

	public void setResultClassList(final List<Class<?>> resultClassList) {
		this.resultClassList = resultClassList;
	}

	public List<Class<?>> getResultClassList() {
		return resultClassList;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
