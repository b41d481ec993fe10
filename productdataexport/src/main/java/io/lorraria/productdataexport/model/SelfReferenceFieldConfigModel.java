package io.lorraria.productdataexport.model;

/**
 * Model of the type SelfReferenceFieldConfig of this extension's type system, as the platform generates it from the
 * items.
 */
public class SelfReferenceFieldConfigModel extends CSVFieldConfigModel {

	/**
	 * This type adds no attributes; it differs only by its default extractor bean.
	 */
	private static final long serialVersionUID = 1L;

	/** Default value of fieldExtractorBean, set when the model service creates a model. */
	public static final String DEFAULT_FIELDEXTRACTORBEAN = "selfReferenceExtractorStrategy";
}
