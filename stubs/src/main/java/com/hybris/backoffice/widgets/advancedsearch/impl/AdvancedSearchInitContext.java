package com.hybris.backoffice.widgets.advancedsearch.impl;

import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;

/**
 * Stand-in for the Backoffice framework's AdvancedSearchInitContext: the search data and configuration an advanced
 * search starts with.
 */
public class AdvancedSearchInitContext {

	private final AdvancedSearchData advancedSearchData;
	private final AdvancedSearch advancedSearchConfig;

	public AdvancedSearchInitContext(final AdvancedSearchData advancedSearchData, final AdvancedSearch advancedSearchConfig) {
		this.advancedSearchData = advancedSearchData;
		this.advancedSearchConfig = advancedSearchConfig;
	}

	public AdvancedSearchData getAdvancedSearchData() {
		return advancedSearchData;
	}

	public AdvancedSearch getAdvancedSearchConfig() {
		return advancedSearchConfig;
	}
}
