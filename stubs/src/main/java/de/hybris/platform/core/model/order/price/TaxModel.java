package de.hybris.platform.core.model.order.price;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;

/**
 * Stand-in for SAP Commerce's TaxModel: keeps its values by qualifier. Only the members this project calls.
 */
public class TaxModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String VALUE = "value";
	public static final String ABSOLUTE = "absolute";
	public static final String CURRENCY = "currency";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	public Double getValue() {
		return getProperty(VALUE);
	}

	public void setValue(final Double value) {
		setProperty(VALUE, value);
	}

	public Boolean getAbsolute() {
		return getProperty(ABSOLUTE);
	}

	public void setAbsolute(final Boolean value) {
		setProperty(ABSOLUTE, value);
	}

	public CurrencyModel getCurrency() {
		return getProperty(CURRENCY);
	}

	public void setCurrency(final CurrencyModel value) {
		setProperty(CURRENCY, value);
	}
}
