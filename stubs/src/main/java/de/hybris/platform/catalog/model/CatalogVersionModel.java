package de.hybris.platform.catalog.model;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;

/**
 * Stand-in for SAP Commerce's CatalogVersionModel: keeps its values by qualifier. Only the members this project calls.
 */
public class CatalogVersionModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String VERSION = "version";
	public static final String DEFAULTCURRENCY = "defaultCurrency";

	public String getVersion() {
		return getProperty(VERSION);
	}

	public void setVersion(final String value) {
		setProperty(VERSION, value);
	}

	public CurrencyModel getDefaultCurrency() {
		return getProperty(DEFAULTCURRENCY);
	}

	public void setDefaultCurrency(final CurrencyModel value) {
		setProperty(DEFAULTCURRENCY, value);
	}
}
