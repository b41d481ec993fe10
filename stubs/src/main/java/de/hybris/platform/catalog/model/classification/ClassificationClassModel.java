package de.hybris.platform.catalog.model.classification;

import de.hybris.platform.category.model.CategoryModel;

import java.util.List;

/**
 * Stand-in for SAP Commerce's ClassificationClassModel: keeps its values by qualifier. Only the members this project
 * calls.
 */
public class ClassificationClassModel extends CategoryModel {

	private static final long serialVersionUID = 1L;

	public static final String DECLAREDCLASSIFICATIONATTRIBUTES = "declaredClassificationAttributes";

	public List<ClassificationAttributeModel> getDeclaredClassificationAttributes() {
		return getList(DECLAREDCLASSIFICATIONATTRIBUTES);
	}

	public void setDeclaredClassificationAttributes(final List<ClassificationAttributeModel> value) {
		setProperty(DECLAREDCLASSIFICATIONATTRIBUTES, value);
	}
}
