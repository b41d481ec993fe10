/*
 * Contract for export field extractors: reject an unsupported field configuration, and extract one
 * product's value for a configured field within an export context.
 */
package io.lorraria.productdataexport.extracting;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;

public interface FieldExtractorStrategy
{

	void assertValidFieldConfig(final FieldConfig fieldConfig);

	Object extract(final ProductModel product, final FieldConfig fieldConfig, final ExportContext context);

}
