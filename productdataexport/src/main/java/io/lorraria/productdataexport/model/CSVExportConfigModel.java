/*
 * Holds an export config's code, two integer weights and its field configs as item model
 * properties. Setting the field configs goes through CSVExportFieldConfigRelation, so each
 * affected field config's exportConfigs set changes with it.
 */
package io.lorraria.productdataexport.model;

import de.hybris.platform.core.model.ItemModel;

import java.util.Set;

/**
 * Model of the type CSVExportConfig of this extension's type system, as the platform generates it from the items.
 */
public class CSVExportConfigModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the attribute qualifiers used as property keys, so they must match the type
	 * system.
	 */
	public static final String CODE = "code";
	public static final String WEIGHTDISTANCETYPE = "weightDistanceType";
	public static final String WEIGHTDISTANCECATEGORY = "weightDistanceCategory";
	public static final String FIELDCONFIGS = "fieldConfigs";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	public Integer getWeightDistanceType() {
		return getProperty(WEIGHTDISTANCETYPE);
	}

	public void setWeightDistanceType(final Integer value) {
		setProperty(WEIGHTDISTANCETYPE, value);
	}

	public Integer getWeightDistanceCategory() {
		return getProperty(WEIGHTDISTANCECATEGORY);
	}

	public void setWeightDistanceCategory(final Integer value) {
		setProperty(WEIGHTDISTANCECATEGORY, value);
	}

	public Set<CSVFieldConfigModel> getFieldConfigs() {
		return getSet(FIELDCONFIGS);
	}

	/**
	 * This removes the config from the exportConfigs of its old field configs and adds it to those
	 * of the new ones; null clears both sides.
	 */
	public void setFieldConfigs(final Set<CSVFieldConfigModel> value) {
		CSVExportFieldConfigRelation.link(this, FIELDCONFIGS, value, CSVFieldConfigModel.EXPORTCONFIGS);
	}
}
