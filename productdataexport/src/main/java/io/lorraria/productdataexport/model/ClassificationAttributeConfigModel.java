package io.lorraria.productdataexport.model;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;

/**
 * Model of the type ClassificationAttributeConfig of this extension's type system, as the platform generates it from
 * the items.
 */
public class ClassificationAttributeConfigModel extends CSVFieldConfigModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The descriptor is a classification attribute, not a type attribute descriptor like the ones
	 * in AttributeFieldConfigModel.
	 */
	public static final String FIELDDESCRIPTOR = "fieldDescriptor";
	/** Default value of fieldExtractorBean, set when the model service creates a model. */
	public static final String DEFAULT_FIELDEXTRACTORBEAN = "classificationFieldExtractorStrategy";

	public ClassificationAttributeModel getFieldDescriptor() {
		return getProperty(FIELDDESCRIPTOR);
	}

	public void setFieldDescriptor(final ClassificationAttributeModel value) {
		setProperty(FIELDDESCRIPTOR, value);
	}
}
