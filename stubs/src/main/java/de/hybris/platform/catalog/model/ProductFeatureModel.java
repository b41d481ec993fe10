package de.hybris.platform.catalog.model;

import de.hybris.platform.catalog.model.classification.ClassAttributeAssignmentModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;

/**
 * Stand-in for SAP Commerce's ProductFeatureModel: keeps its values by qualifier. Only the members this project calls.
 */
public class ProductFeatureModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String PRODUCT = "product";
	public static final String CLASSIFICATIONATTRIBUTEASSIGNMENT = "classificationAttributeAssignment";
	public static final String LANGUAGE = "language";
	public static final String VALUEPOSITION = "valuePosition";
	public static final String VALUE = "value";

	public ProductModel getProduct() {
		return getProperty(PRODUCT);
	}

	public void setProduct(final ProductModel value) {
		setProperty(PRODUCT, value);
	}

	public ClassAttributeAssignmentModel getClassificationAttributeAssignment() {
		return getProperty(CLASSIFICATIONATTRIBUTEASSIGNMENT);
	}

	public void setClassificationAttributeAssignment(final ClassAttributeAssignmentModel value) {
		setProperty(CLASSIFICATIONATTRIBUTEASSIGNMENT, value);
	}

	public LanguageModel getLanguage() {
		return getProperty(LANGUAGE);
	}

	public void setLanguage(final LanguageModel value) {
		setProperty(LANGUAGE, value);
	}

	public Integer getValuePosition() {
		return getProperty(VALUEPOSITION);
	}

	public void setValuePosition(final Integer value) {
		setProperty(VALUEPOSITION, value);
	}

	public Object getValue() {
		return getProperty(VALUE);
	}

	public void setValue(final Object value) {
		setProperty(VALUE, value);
	}
}
