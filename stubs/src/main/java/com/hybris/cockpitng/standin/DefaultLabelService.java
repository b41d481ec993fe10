package com.hybris.cockpitng.standin;

import com.hybris.cockpitng.labels.LabelService;

import de.hybris.platform.servicelayer.model.AbstractItemModel;

import org.zkoss.util.resource.Labels;

/**
 * Stand-in for the Backoffice framework's label service: a key such as <code>Product.code</code> by its ZK label
 * (the key itself where it has none), an item by its code, anything else by its text.
 */
public class DefaultLabelService implements LabelService {

	@Override
	public String getObjectLabel(final Object object) {
		if (object instanceof String) {
			return Labels.getLabel((String) object, (String) object);
		}
		if (object instanceof AbstractItemModel && ((AbstractItemModel) object).getProperty("code") != null) {
			return ((AbstractItemModel) object).getProperty("code");
		}
		return String.valueOf(object);
	}
}
