package de.hybris.platform.category.model;

import de.hybris.platform.core.model.ItemModel;

import java.util.List;

/**
 * Stand-in for SAP Commerce's CategoryModel: keeps its values by qualifier. Only the members this project calls.
 */
public class CategoryModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String SUPERCATEGORIES = "supercategories";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	public List<CategoryModel> getSupercategories() {
		return getList(SUPERCATEGORIES);
	}

	public void setSupercategories(final List<CategoryModel> value) {
		setProperty(SUPERCATEGORIES, value);
	}
}
