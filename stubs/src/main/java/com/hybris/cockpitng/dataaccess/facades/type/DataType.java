package com.hybris.cockpitng.dataaccess.facades.type;

/**
 * Stand-in for the Backoffice framework's DataType: a type as the Backoffice knows it.
 */
public class DataType {

	private final String code;

	public DataType(final String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
