package de.hybris.platform.core.model.type;

import de.hybris.platform.core.model.ItemModel;

/**
 * Stand-in for SAP Commerce's AttributeDescriptorModel: keeps its values by qualifier. Only the members this project
 * calls.
 */
public class AttributeDescriptorModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String QUALIFIER = "qualifier";
	public static final String ENCLOSINGTYPE = "enclosingType";
	public static final String ATTRIBUTETYPE = "attributeType";
	public static final String LOCALIZED = "localized";
	public static final String READABLE = "readable";

	public String getQualifier() {
		return getProperty(QUALIFIER);
	}

	public void setQualifier(final String value) {
		setProperty(QUALIFIER, value);
	}

	public ComposedTypeModel getEnclosingType() {
		return getProperty(ENCLOSINGTYPE);
	}

	public void setEnclosingType(final ComposedTypeModel value) {
		setProperty(ENCLOSINGTYPE, value);
	}

	public TypeModel getAttributeType() {
		return getProperty(ATTRIBUTETYPE);
	}

	public void setAttributeType(final TypeModel value) {
		setProperty(ATTRIBUTETYPE, value);
	}

	public Boolean getLocalized() {
		return getProperty(LOCALIZED);
	}

	public void setLocalized(final Boolean value) {
		setProperty(LOCALIZED, value);
	}

	public Boolean getReadable() {
		return getProperty(READABLE);
	}

	public void setReadable(final Boolean value) {
		setProperty(READABLE, value);
	}
}
