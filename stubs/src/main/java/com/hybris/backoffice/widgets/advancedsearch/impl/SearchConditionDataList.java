package com.hybris.backoffice.widgets.advancedsearch.impl;

import com.hybris.cockpitng.search.data.ValueComparisonOperator;

import java.util.List;

/**
 * Stand-in for the Backoffice framework's SearchConditionDataList: conditions combined by one operator.
 */
public class SearchConditionDataList {

	private final ValueComparisonOperator operator;
	private final List<SearchConditionData> conditions;

	public SearchConditionDataList(final ValueComparisonOperator operator, final List<SearchConditionData> conditions) {
		this.operator = operator;
		this.conditions = conditions;
	}

	public ValueComparisonOperator getOperator() {
		return operator;
	}

	public List<SearchConditionData> getConditions() {
		return conditions;
	}
}
