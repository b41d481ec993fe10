package io.lorraria.productdataexport.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * Enumeration CSVExportProtocol of this extension's type system: the protocol of an export connection.
 */
public enum CSVExportProtocol implements HybrisEnumValue {

	HTTPS;

	public static final String _TYPECODE = "CSVExportProtocol";

	@Override
	public String getType() {
		return _TYPECODE;
	}

	@Override
	public String getCode() {
		// The code is the constant name, so renaming a constant changes its stored code.
		return name();
	}
}
