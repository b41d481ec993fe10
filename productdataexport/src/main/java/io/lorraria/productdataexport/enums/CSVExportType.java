package io.lorraria.productdataexport.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * Enumeration CSVExportType of this extension's type system: which products an export sends.
 */
public enum CSVExportType implements HybrisEnumValue {

	/** every product of the catalog version */
	FULL,
	/** the products modified since the last successful export */
	INCREMENTAL,
	/** the products whose content hash changed since this cronjob last sent them */
	DELTA;

	/**
	 * DELTA is accepted only when at least one field configuration is included in the hash.
	 */
	public static final String _TYPECODE = "CSVExportType";

	@Override
	public String getType() {
		return _TYPECODE;
	}

	@Override
	public String getCode() {
		// The code is the constant name; renaming a constant changes its stored value.
		return name();
	}
}
