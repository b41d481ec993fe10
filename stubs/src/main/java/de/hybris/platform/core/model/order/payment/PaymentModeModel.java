package de.hybris.platform.core.model.order.payment;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;

/**
 * Stand-in for SAP Commerce's PaymentModeModel: keeps its values by qualifier. Only the members this project calls.
 */
public class PaymentModeModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String DESCRIPTION = "description";

	public String getDescription() {
		return getDescription(getSessionLocale());
	}

	public String getDescription(final Locale loc) {
		return getProperty(DESCRIPTION, loc);
	}

	public void setDescription(final String value) {
		setDescription(value, getSessionLocale());
	}

	public void setDescription(final String value, final Locale loc) {
		setProperty(DESCRIPTION, loc, value);
	}
}
