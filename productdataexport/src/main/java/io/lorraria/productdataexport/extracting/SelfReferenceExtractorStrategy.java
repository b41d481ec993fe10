/*
 * Exports the product itself as the field value, returning the given product object unchanged.
 */
package io.lorraria.productdataexport.extracting;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.SelfReferenceFieldConfigModel;

import java.util.Objects;

import org.apache.log4j.Logger;

public class SelfReferenceExtractorStrategy
		extends AbstractFieldExtractorStrategy<SelfReferenceFieldConfigModel>
		implements FieldExtractorStrategy
{

	/**
	 * Looser than the inherited check. Only the product is required, and a null field
	 * configuration or context is only logged at debug level. The configuration type is not
	 * checked during extract, though assertValidFieldConfig still checks it when called directly.
	 */
	@Override
	protected void validate(final ProductModel product, final FieldConfig fieldConfig, final ExportContext context)
	{
		Objects.requireNonNull(product, "Product must not be null.");
		if (fieldConfig == null)
		{
			Logger.getLogger(getClass()).debug("Field configuration is null.");
		}
		if (context == null)
		{
			Logger.getLogger(getClass()).debug("Export context is null.");
		}
	}

	@Override
	protected Object extractInternal(final ProductModel product, final FieldConfig fieldConfig, final ExportContext context)
	{
		return product;
	}

	@Override
	protected Class<SelfReferenceFieldConfigModel> getType()
	{
		return SelfReferenceFieldConfigModel.class;
	}

}
