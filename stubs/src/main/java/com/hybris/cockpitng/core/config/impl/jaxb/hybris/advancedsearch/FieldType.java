package com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Backoffice framework's FieldType: a field of the advanced search with its operator and the
 * parameters of its editor.
 */
public class FieldType {

	private final String name;
	private final String operator;
	private final Map<String, String> editorParameters = new LinkedHashMap<>();

	public FieldType(final String name, final String operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	public String getOperator() {
		return operator;
	}

	public Map<String, String> getEditorParameters() {
		return editorParameters;
	}
}
