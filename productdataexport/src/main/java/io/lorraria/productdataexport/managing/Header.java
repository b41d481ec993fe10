package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Objects;

/**
 * Holds the field configs that share the same header name but have different configurations.
 */
public class Header {
	private final String headerName;
	private final Collection<FieldConfig> fieldConfigs;
	private final ExportConfig exportConfig;

	/**
	 * @param exportConfig
	 * @param headerName
	 *            header name used in the CSV.
	 */
	public Header(final ExportConfig exportConfig, final String headerName) {
		// Both values are required, so a null fails here with NullPointerException.
		Objects.requireNonNull(exportConfig);
		Objects.requireNonNull(headerName);
		this.headerName = headerName;
		this.exportConfig = exportConfig;
		// LinkedList keeps configs in the order they were added, duplicates included.
		this.fieldConfigs = new LinkedList<>();
	}

	public String getHeaderName() {
		return headerName;
	}

	public void addFieldConfig(final CSVFieldConfigModel config) {
		this.fieldConfigs.add(new FieldConfig(config));
	}

	public Collection<FieldConfig> getFieldConfigs() {
		// Returns the live collection, so changes made by callers alter this header.
		return this.fieldConfigs;
	}

	public ExportConfig getExportConfig() {
		return exportConfig;
	}
}
