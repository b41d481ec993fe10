package io.lorraria.productdataexport.dataaccess;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

/**
 * One step of an attribute path: an attribute descriptor, its qualifier and whether it is localized, and the index of
 * the value to take where the attribute holds a collection (<code>null</code> for all values).
 */
public class IndexedAttributeDescriptor {

	private AttributeDescriptorModel descriptor;
	private Integer index;
	/**
	 * Boxed, so it stays null until a descriptor is set.
	 */
	private Boolean localized;
	private String qualifier;

	public AttributeDescriptorModel getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(final AttributeDescriptorModel descriptor) {
		this.descriptor = descriptor;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(final Integer index) {
		this.index = index;
	}

	public Boolean getLocalized() {
		return localized;
	}

	public void setLocalized(final Boolean localized) {
		this.localized = localized;
	}

	public String getQualifier() {
		return qualifier;
	}

	public void setQualifier(final String qualifier) {
		this.qualifier = qualifier;
	}

	/**
	 * @return the qualifier, followed by <code>[index]</code> where an index is set.
	 */
	public String getName() {
		// Example: qualifier images with index 2 gives images[2], and without an index just
		// images. This text also serves as toString.
		return index == null ? qualifier : qualifier + "[" + index + "]";
	}

	@Override
	public String toString() {
		return getName();
	}
}
