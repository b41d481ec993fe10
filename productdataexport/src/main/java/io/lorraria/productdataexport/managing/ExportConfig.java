package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.model.CSVExportConfigModel;

/**
 * Immutable snapshot of the two distance weights, read once from the CSV export config. Later
 * changes to the model do not reach this instance.
 */
public class ExportConfig {

	private final int categoryWeight;
	private final int typeWeight;

	public ExportConfig(final CSVExportConfigModel config) {
		this.categoryWeight = initCategoryWeight(config);
		this.typeWeight = initTypeWeight(config);
	}

	private static int initCategoryWeight(final CSVExportConfigModel config) {
		final Integer weight = config.getWeightDistanceCategory();
		// Only a missing weight falls back to 1. An explicit 0 or negative value is kept as it is.
		return weight == null ? 1 : weight.intValue();
	}

	private static int initTypeWeight(final CSVExportConfigModel config) {
		final Integer weight = config.getWeightDistanceType();
		// Same rule as the category weight: null gives 1, anything else is kept.
		return weight == null ? 1 : weight.intValue();
	}

	/**
	 * Returns the weight for each tree grade. So a value of 100 means, that per tree grade added
	 * 100 points to match score. Only matched type entries are taken into account.
	 *
	 * @return the configured weight, <code>1</code> if none is configured.
	 */
	public int getTypeWeight() {
		return this.typeWeight;
	}

	/**
	 * Returns the weight for each tree grade. So a value of 100 means, that per tree grade added
	 * 100 points to match score. Only matched category entries are taken into account.
	 *
	 * @return the configured weight, <code>1</code> if none is configured.
	 */
	public int getCategoryWeight() {
		return this.categoryWeight;
	}
}
