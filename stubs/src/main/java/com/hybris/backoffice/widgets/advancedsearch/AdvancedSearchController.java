/*
 * Keeps the widget model in a plain map. In this stub, loadAdvancedConfiguration ignores the type
 * code and returns an empty configuration, unlike the Backoffice framework, which loads the type's
 * configured advanced search.
 */
package com.hybris.backoffice.widgets.advancedsearch;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Backoffice framework's AdvancedSearchController: keeps its widget model's values, among them the
 * configuration and search data it was adjusted with.
 */
public class AdvancedSearchController implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> widgetModel = new HashMap<>();

	public void setValue(final String key, final Object value) {
		widgetModel.put(key, value);
	}

	public <T> T getValue(final String key, final Class<T> type) {
		return type.cast(widgetModel.get(key));
	}

	protected AdvancedSearch loadAdvancedConfiguration(final String typeCode) {
		return new AdvancedSearch();
	}

	protected DataType loadDataTypeForCode(final String typeCode) {
		return typeCode == null ? null : new DataType(typeCode);
	}

	protected void setActionSlotTypeCode(final String typeCode) {
		setValue("actionSlotTypeCode", typeCode);
	}

	protected void resetSimpleSearchTerm() {
		setValue("simpleSearchTerm", null);
	}

	protected void resetFacetsOnChangeType() {
		setValue("facets", null);
	}

	protected void adjustWidgetModel(final AdvancedSearch config, final AdvancedSearchData searchData,
			final boolean initialized, final DataType dataType) {
		setValue("advancedSearchConfig", config);
		setValue("advancedSearchData", searchData);
		setValue("dataType", dataType);
	}
}
