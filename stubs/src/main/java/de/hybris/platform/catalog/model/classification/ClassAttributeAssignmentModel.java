package de.hybris.platform.catalog.model.classification;

import de.hybris.platform.core.model.ItemModel;

/**
 * Stand-in for SAP Commerce's ClassAttributeAssignmentModel: keeps its values by qualifier. Only the members this
 * project calls.
 */
public class ClassAttributeAssignmentModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CLASSIFICATIONATTRIBUTE = "classificationAttribute";

	public ClassificationAttributeModel getClassificationAttribute() {
		return getProperty(CLASSIFICATIONATTRIBUTE);
	}

	public void setClassificationAttribute(final ClassificationAttributeModel value) {
		setProperty(CLASSIFICATIONATTRIBUTE, value);
	}
}
