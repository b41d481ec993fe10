package de.hybris.platform.catalog.model.classification;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;

/**
 * Stand-in for SAP Commerce's ClassificationAttributeValueModel: keeps its values by qualifier. Only the members this
 * project calls.
 */
public class ClassificationAttributeValueModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String NAME = "name";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	public String getName() {
		return getName(getSessionLocale());
	}

	public String getName(final Locale loc) {
		return getProperty(NAME, loc);
	}

	public void setName(final String value) {
		setName(value, getSessionLocale());
	}

	public void setName(final String value, final Locale loc) {
		setProperty(NAME, loc, value);
	}
}
