package io.lorraria.productdataexport.model;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;

import java.util.List;

/**
 * Model of the type AttributeFieldConfig of this extension's type system, as the platform generates it from the items.
 */
public class AttributeFieldConfigModel extends CSVFieldConfigModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The qualifier under which the descriptors are stored, read and written through getList and
	 * setProperty.
	 */
	public static final String INDEXEDATTRIBUTEDESCRIPTORS = "indexedAttributeDescriptors";
	/** Default value of fieldExtractorBean, set when the model service creates a model. */
	public static final String DEFAULT_FIELDEXTRACTORBEAN = "attributeFieldExtractorStrategy";

	/**
	 * The descriptors are kept as a list, so their order is preserved.
	 */
	public List<IndexedAttributeDescriptor> getIndexedAttributeDescriptors() {
		return getList(INDEXEDATTRIBUTEDESCRIPTORS);
	}

	public void setIndexedAttributeDescriptors(final List<IndexedAttributeDescriptor> value) {
		setProperty(INDEXEDATTRIBUTEDESCRIPTORS, value);
	}
}
