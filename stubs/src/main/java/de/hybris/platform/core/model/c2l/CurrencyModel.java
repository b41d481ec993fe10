package de.hybris.platform.core.model.c2l;

/**
 * Stand-in for SAP Commerce's CurrencyModel: keeps its values by qualifier. Only the members this project calls.
 */
public class CurrencyModel extends C2LItemModel {

	private static final long serialVersionUID = 1L;

	public static final String SYMBOL = "symbol";

	public String getSymbol() {
		return getProperty(SYMBOL);
	}

	public void setSymbol(final String value) {
		setProperty(SYMBOL, value);
	}
}
