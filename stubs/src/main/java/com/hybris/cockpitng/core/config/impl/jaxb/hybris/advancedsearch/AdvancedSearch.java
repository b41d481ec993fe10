package com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Backoffice framework's advanced search configuration of a type: its fields.
 */
public class AdvancedSearch {

	private final List<FieldType> fields = new ArrayList<>();

	public List<FieldType> getFields() {
		return fields;
	}
}
