package de.hybris.platform.core.model.order.delivery;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.order.payment.PaymentModeModel;

import java.util.Collection;

/**
 * Stand-in for SAP Commerce's DeliveryModeModel: keeps its values by qualifier. Only the members this project calls.
 */
public class DeliveryModeModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String SUPPORTEDPAYMENTMODES = "supportedPaymentModes";

	public Collection<PaymentModeModel> getSupportedPaymentModes() {
		return getCollection(SUPPORTEDPAYMENTMODES);
	}

	public void setSupportedPaymentModes(final Collection<PaymentModeModel> value) {
		setProperty(SUPPORTEDPAYMENTMODES, value);
	}
}
