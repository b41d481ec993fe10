package de.hybris.platform.europe1.model;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;

/**
 * Stand-in for SAP Commerce's PriceRowModel: keeps its values by qualifier. Only the members this project calls.
 */
public class PriceRowModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String PRICE = "price";
	public static final String CURRENCY = "currency";

	public Double getPrice() {
		return getProperty(PRICE);
	}

	public void setPrice(final Double value) {
		setProperty(PRICE, value);
	}

	public CurrencyModel getCurrency() {
		return getProperty(CURRENCY);
	}

	public void setCurrency(final CurrencyModel value) {
		setProperty(CURRENCY, value);
	}
}
