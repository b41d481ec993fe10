/*
 * Base model of a field config. It records the product type and category the config applies to,
 * its header, the names of its extractor and formatter beans, whether it counts toward the content
 * hash, and the export configs that use it. AttributeFieldConfigModel,
 * ClassificationAttributeConfigModel and SelfReferenceFieldConfigModel extend it and each names
 * its own default extractor bean. setExportConfigs keeps the CSVExportFieldConfigRelation in step
 * from this side.
 */
package io.lorraria.productdataexport.model;

import de.hybris.platform.category.model.CategoryModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;

import java.util.Set;

/**
 * Model of the type CSVFieldConfig of this extension's type system, as the platform generates it from the items.
 */
public class CSVFieldConfigModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String PRODUCTTYPE = "productType";
	public static final String PRODUCTCATEGORY = "productCategory";
	public static final String FIELDFORMATTERBEAN = "fieldFormatterBean";
	public static final String FIELDEXTRACTORBEAN = "fieldExtractorBean";
	public static final String FIELDHEADER = "fieldHeader";
	public static final String INCLUDEDINHASH = "includedInHash";
	public static final String EXPORTCONFIGS = "exportConfigs";
	/** Default value of fieldFormatterBean, set when the model service creates a model. */
	public static final String DEFAULT_FIELDFORMATTERBEAN = "defaultFieldFormatterStrategy";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	/**
	 * This type, together with productCategory, describes which products the config is meant for.
	 */
	public ComposedTypeModel getProductType() {
		return getProperty(PRODUCTTYPE);
	}

	public void setProductType(final ComposedTypeModel value) {
		setProperty(PRODUCTTYPE, value);
	}

	public CategoryModel getProductCategory() {
		return getProperty(PRODUCTCATEGORY);
	}

	public void setProductCategory(final CategoryModel value) {
		setProperty(PRODUCTCATEGORY, value);
	}

	public String getFieldFormatterBean() {
		return getProperty(FIELDFORMATTERBEAN);
	}

	public void setFieldFormatterBean(final String value) {
		setProperty(FIELDFORMATTERBEAN, value);
	}

	/**
	 * This holds a bean name, not a bean; the subclasses supply a default through
	 * DEFAULT_FIELDEXTRACTORBEAN.
	 */
	public String getFieldExtractorBean() {
		return getProperty(FIELDEXTRACTORBEAN);
	}

	public void setFieldExtractorBean(final String value) {
		setProperty(FIELDEXTRACTORBEAN, value);
	}

	public String getFieldHeader() {
		return getProperty(FIELDHEADER);
	}

	public void setFieldHeader(final String value) {
		setProperty(FIELDHEADER, value);
	}

	/**
	 * A null property reads as false, so an unset flag means the field is not included in the
	 * hash.
	 */
	public boolean isIncludedInHash() {
		return Boolean.TRUE.equals(getProperty(INCLUDEDINHASH));
	}

	public void setIncludedInHash(final boolean value) {
		setProperty(INCLUDEDINHASH, value);
	}

	public Set<CSVExportConfigModel> getExportConfigs() {
		return getSet(EXPORTCONFIGS);
	}

	/**
	 * This removes the config from the fieldConfigs of its old export configs and adds it to those
	 * of the new ones.
	 */
	public void setExportConfigs(final Set<CSVExportConfigModel> value) {
		CSVExportFieldConfigRelation.link(this, EXPORTCONFIGS, value, CSVExportConfigModel.FIELDCONFIGS);
	}
}
