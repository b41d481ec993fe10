package io.lorraria.productdataexport.dataaccess;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

/**
 * Creates {@link IndexedAttributeDescriptor}s.
 */
public class IndexedAttributeDescriptorFactory {

	/**
	 * @return a builder of a new indexed attribute descriptor.
	 */
	public Builder createInstance() {
		return new Builder();
	}

	/**
	 * Builds an {@link IndexedAttributeDescriptor} whose qualifier and localized flag come from its descriptor.
	 */
	public static class Builder {

		/**
		 * One result per builder. build returns the same instance every time, so later setter
		 * calls change descriptors already built.
		 */
		private final IndexedAttributeDescriptor result = new IndexedAttributeDescriptor();

		/**
		 * The descriptor must not be null. Qualifier and localized flag are copied from it at this
		 * call.
		 */
		public Builder descriptor(final AttributeDescriptorModel descriptor) {
			result.setDescriptor(descriptor);
			result.setQualifier(descriptor.getQualifier());
			result.setLocalized(descriptor.getLocalized());
			return this;
		}

		public Builder index(final Integer index) {
			result.setIndex(index);
			return this;
		}

		public IndexedAttributeDescriptor build() {
			return result;
		}
	}
}
