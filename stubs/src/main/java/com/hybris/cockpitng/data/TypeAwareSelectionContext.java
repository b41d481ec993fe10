package com.hybris.cockpitng.data;

import java.util.Map;

/**
 * Stand-in for the Backoffice framework's TypeAwareSelectionContext: what a reference editor asks to search, the type
 * and its search conditions, with the context their values are resolved in.
 *
 * @param <T> type of the selected items
 */
public class TypeAwareSelectionContext<T> {

	private final String typeCode;
	private final boolean multiSelect;
	private final Map<String, Object> searchConditions;
	private final Map<String, Object> contextMap;

	public TypeAwareSelectionContext(final String typeCode, final boolean multiSelect,
			final Map<String, Object> searchConditions, final Map<String, Object> contextMap) {
		this.typeCode = typeCode;
		this.multiSelect = multiSelect;
		this.searchConditions = searchConditions;
		this.contextMap = contextMap;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public Map<String, Object> getSearchConditions() {
		return searchConditions;
	}

	public Map<String, Object> getContextMap() {
		return contextMap;
	}
}
