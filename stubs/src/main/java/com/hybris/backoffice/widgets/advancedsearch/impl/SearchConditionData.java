package com.hybris.backoffice.widgets.advancedsearch.impl;

import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.FieldType;
import com.hybris.cockpitng.search.data.ValueComparisonOperator;

/**
 * Stand-in for the Backoffice framework's SearchConditionData: one condition of an advanced search, a field compared
 * with a value.
 */
public class SearchConditionData {

	private final FieldType fieldType;
	private final Object value;
	private final ValueComparisonOperator operator;

	public SearchConditionData(final FieldType fieldType, final Object value, final ValueComparisonOperator operator) {
		this.fieldType = fieldType;
		this.value = value;
		this.operator = operator;
	}

	public FieldType getFieldType() {
		return fieldType;
	}

	public Object getValue() {
		return value;
	}

	public ValueComparisonOperator getOperator() {
		return operator;
	}
}
