package de.hybris.platform.servicelayer.model.attribute;

import de.hybris.platform.servicelayer.model.AbstractItemModel;

/**
 * Stand-in for SAP Commerce's DynamicAttributeHandler: computes an attribute that is not stored.
 *
 * @param <VALUE> type of the attribute
 * @param <MODEL> type of the model
 */
public interface DynamicAttributeHandler<VALUE, MODEL extends AbstractItemModel> {

	VALUE get(MODEL model);

	void set(MODEL model, VALUE value);
}
