package com.hybris.backoffice.widgets.advancedsearch.impl;

import com.hybris.cockpitng.search.data.ValueComparisonOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Backoffice framework's AdvancedSearchData: the type an advanced search looks for and its lists of
 * conditions.
 */
public class AdvancedSearchData {

	private final List<SearchConditionDataList> conditionLists = new ArrayList<>();
	private String typeCode;

	public AdvancedSearchData() {
	}

	public AdvancedSearchData(final AdvancedSearchData other) {
		typeCode = other.typeCode;
		conditionLists.addAll(other.conditionLists);
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(final String typeCode) {
		this.typeCode = typeCode;
	}

	public void addConditionList(final ValueComparisonOperator operator, final List<SearchConditionData> conditions) {
		conditionLists.add(new SearchConditionDataList(operator, conditions));
	}

	public List<SearchConditionDataList> getConditionLists() {
		return conditionLists;
	}
}
