package de.hybris.platform.catalog.model.classification;

import de.hybris.platform.core.model.ItemModel;

/**
 * Stand-in for SAP Commerce's ClassificationAttributeModel: keeps its values by qualifier. Only the members this
 * project calls.
 */
public class ClassificationAttributeModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}
}
