package de.hybris.platform.category.model;

import de.hybris.platform.core.model.ItemModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for SAP Commerce's CategoryModel: keeps its values by qualifier. Only the members this project calls.
 */
public class CategoryModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String SUPERCATEGORIES = "supercategories";
	public static final String CATEGORIES = "categories";
	public static final String CATALOGVERSION = "catalogVersion";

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

	/**
	 * @return the direct subcategories
	 */
	public List<CategoryModel> getCategories() {
		return getList(CATEGORIES);
	}

	public void setCategories(final List<CategoryModel> value) {
		setProperty(CATEGORIES, value);
	}

	/**
	 * @return the subcategories and, recursively, theirs
	 */
	public Collection<CategoryModel> getAllSubcategories() {
		final List<CategoryModel> all = new ArrayList<>();
		for (final CategoryModel category : getCategories()) {
			all.add(category);
			all.addAll(category.getAllSubcategories());
		}
		return all;
	}

	public CatalogVersionModel getCatalogVersion() {
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value) {
		setProperty(CATALOGVERSION, value);
	}
}
