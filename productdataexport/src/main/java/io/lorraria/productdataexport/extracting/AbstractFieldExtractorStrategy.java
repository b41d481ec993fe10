package io.lorraria.productdataexport.extracting;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.Objects;

/**
 * Base of extractors bound to one field config model type T. extract always validates before
 * delegating.
 */
public abstract class AbstractFieldExtractorStrategy<T extends CSVFieldConfigModel>
{

	/**
	 * @return field configuration model type which is supported by this strategy
	 */
	protected abstract Class<T> getType();

	/**
	 * Checks if field configuration type is supported for this strategy.
	 *
	 * @param fieldConfig field configuration object
	 * @throws ProductDataExportException if field configuration is not valid for this strategy.
	 */
	public void assertValidFieldConfig(final FieldConfig fieldConfig)
	{
		// Uses the model's runtime class, so T and its subtypes are accepted.
		if (!getType().isAssignableFrom(fieldConfig.getModel().getClass()))
		{
			final String itemType = fieldConfig.getModel().getItemtype();
			throw new ProductDataExportException("Field config of type " + itemType + " can not be extracted with strategy: "
					+ this.getClass().getName());
		}
	}

	/**
	 * Extracts values for specified field configuration.
	 *
	 * @param product     product model
	 * @param fieldConfig field configuration
	 * @param context     export context
	 * @return value fitting to any row of field configuration
	 */
	public final Object extract(final ProductModel product, final FieldConfig fieldConfig, final ExportContext context)
	{
		// Final, so every extraction first checks the arguments for null and the config type.
		// extractInternal may rely on both.
		validate(product, fieldConfig, context);
		return extractInternal(product, fieldConfig, context);
	}

	protected abstract Object extractInternal(final ProductModel product, final FieldConfig fieldConfig,
			final ExportContext context);

	/**
	 * Overrides should call this so the null and type checks still run.
	 */
	protected void validate(final ProductModel product, final FieldConfig fieldConfig, final ExportContext context)
	{
		Objects.requireNonNull(product, "Product must not be null.");
		Objects.requireNonNull(fieldConfig, "FieldConfig must not be null.");
		Objects.requireNonNull(context, "Export context must not be null.");
		assertValidFieldConfig(fieldConfig);
	}

}
