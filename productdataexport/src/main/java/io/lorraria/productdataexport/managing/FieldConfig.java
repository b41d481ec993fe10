/*
 * Captures the values of one CSV field configuration once, so lookups during the export read plain
 * fields instead of the model. Two values depend on the concrete subtype: the field descriptor
 * exists only for classification attribute configs, and the indexed attribute descriptors only for
 * attribute field configs. For any other subtype both are null. Header.addFieldConfig creates one
 * instance for each field configured under its header name.
 */
package io.lorraria.productdataexport.managing;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.category.model.CategoryModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;
import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;

import java.util.List;

/**
 * Holds the values of a {@link CSVFieldConfigModel}, read once on creation.
 */
public class FieldConfig {

	private final String code;
	private final ComposedTypeModel productType;
	private final CategoryModel productCategory;
	private final String fieldExtractorBean;
	private final String fieldFormatterBean;
	/**
	 * The source model is kept as well, for callers that need values not read out here.
	 */
	private final CSVFieldConfigModel model;
	private final boolean includedInHash;
	private final ClassificationAttributeModel fieldDescriptor;
	private final List<IndexedAttributeDescriptor> indexedAttributeDescriptors;

	/**
	 * Package-private, so instances are created only inside this package.
	 */
	FieldConfig(final CSVFieldConfigModel config) {
		this.code = config.getCode();
		this.productType = config.getProductType();
		this.productCategory = config.getProductCategory();

		this.fieldExtractorBean = config.getFieldExtractorBean();
		this.fieldFormatterBean = config.getFieldFormatterBean();
		this.includedInHash = config.isIncludedInHash();
		this.model = config;
		this.fieldDescriptor = initFieldDescriptor(config);
		this.indexedAttributeDescriptors = initIndexedAttributeDescriptors(config);
	}

	private static List<IndexedAttributeDescriptor> initIndexedAttributeDescriptors(
			final CSVFieldConfigModel csvFieldConfigModel) {
		if (csvFieldConfigModel instanceof AttributeFieldConfigModel) {
			return ((AttributeFieldConfigModel) csvFieldConfigModel).getIndexedAttributeDescriptors();
		}
		// Null rather than an empty list, so callers must check before iterating.
		return null;
	}

	private static ClassificationAttributeModel initFieldDescriptor(final CSVFieldConfigModel csvFieldConfigModel) {
		if (csvFieldConfigModel instanceof ClassificationAttributeConfigModel) {
			return ((ClassificationAttributeConfigModel) csvFieldConfigModel).getFieldDescriptor();
		}
		return null;
	}

	public boolean isIncludedInHash() {
		return includedInHash;
	}

	/**
	 * A null type or category means no filter, and FieldDistanceService then counts that part as
	 * Integer.MAX_VALUE, the greatest distance.
	 */
	public ComposedTypeModel getProductType() {
		return productType;
	}

	public CategoryModel getProductCategory() {
		return productCategory;
	}

	public String getFieldExtractorBean() {
		return fieldExtractorBean;
	}

	public String getFieldFormatterBean() {
		return fieldFormatterBean;
	}

	public String getCode() {
		return code;
	}

	public CSVFieldConfigModel getModel() {
		return model;
	}

	public ClassificationAttributeModel getFieldDescriptor() {
		return fieldDescriptor;
	}

	public List<IndexedAttributeDescriptor> getIndexedAttributeDescriptors() {
		return indexedAttributeDescriptors;
	}
}
