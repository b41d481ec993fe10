package de.hybris.platform.europe1.model;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.order.price.TaxModel;

/**
 * Stand-in for SAP Commerce's TaxRowModel: keeps its values by qualifier. Only the members this project calls.
 */
public class TaxRowModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CATALOGVERSION = "catalogVersion";
	public static final String CURRENCY = "currency";
	public static final String TAX = "tax";

	public CatalogVersionModel getCatalogVersion() {
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value) {
		setProperty(CATALOGVERSION, value);
	}

	public CurrencyModel getCurrency() {
		return getProperty(CURRENCY);
	}

	public void setCurrency(final CurrencyModel value) {
		setProperty(CURRENCY, value);
	}

	public TaxModel getTax() {
		return getProperty(TAX);
	}

	public void setTax(final TaxModel value) {
		setProperty(TAX, value);
	}
}
