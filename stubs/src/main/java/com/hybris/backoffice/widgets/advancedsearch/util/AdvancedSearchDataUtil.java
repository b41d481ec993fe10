package com.hybris.backoffice.widgets.advancedsearch.util;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;

/**
 * Stand-in for the Backoffice framework's AdvancedSearchDataUtil.
 */
public class AdvancedSearchDataUtil {

	/**
	 * @return search data for the type, without conditions yet
	 */
	public AdvancedSearchData buildAdvancedSearchData(final AdvancedSearch advancedSearch, final DataType dataType) {
		final AdvancedSearchData data = new AdvancedSearchData();
		data.setTypeCode(dataType == null ? null : dataType.getCode());
		return data;
	}
}
