package io.lorraria.productdataexport.validation;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;

/**
 * Decides which attribute descriptors may be exported: those that are readable.
 */
public class ExportValidationService {

	/**
	 * @param descriptor attribute descriptor, can be <code>null</code>.
	 * @return <code>true</code> if the descriptor is readable.
	 */
	public boolean isExportValidAttributeDescriptor(final AttributeDescriptorModel descriptor) {
		// A null readable flag counts as not readable.
		return descriptor != null && Boolean.TRUE.equals(descriptor.getReadable());
	}

	/**
	 * @param descriptor one step of an attribute path, can be <code>null</code>.
	 * @return <code>true</code> if the step names a qualifier and its attribute descriptor may be exported.
	 */
	public boolean isExportValidAttributeDescriptor(final IndexedAttributeDescriptor descriptor) {
		// A step without a qualifier is rejected even when its descriptor is readable.
		return descriptor != null && descriptor.getQualifier() != null
				&& isExportValidAttributeDescriptor(descriptor.getDescriptor());
	}
}
