/*
 * Reads a product value by following the field configuration's chain of attribute descriptors,
 * each step reading one attribute from the previous step's result, starting at the product. When a
 * step's input is a collection, the attribute is read from every element, and the results are
 * flattened into one de-duplicated list. An optional index on the descriptor then picks one
 * element. A null at any step, or a descriptor the validation service rejects, makes every later
 * step and the final result null. Localized attributes use the locale resolved once from the
 * export context's language code.
 */
package io.lorraria.productdataexport.extracting;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.validation.ExportValidationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Logger;

public class AttributeFieldExtractorStrategy
		extends AbstractFieldExtractorStrategy<AttributeFieldConfigModel>
		implements FieldExtractorStrategy
{

	private final ModelService modelService;
	private final CommonI18NService commonI18NService;
	private final ExportValidationService exportValidationService;

	public AttributeFieldExtractorStrategy(
			final ModelService modelService,
			final ExportValidationService exportValidationService,
			final CommonI18NService commonI18NService)
	{
		this.modelService = modelService;
		this.commonI18NService = commonI18NService;
		this.exportValidationService = exportValidationService;
	}

	@Override
	protected Class<AttributeFieldConfigModel> getType()
	{
		return AttributeFieldConfigModel.class;
	}

	@Override
	public Object extractInternal(final ProductModel product, final FieldConfig fieldConfig,
								  final ExportContext context)
	{
		// Stays null when the context has no language code, so every attribute, localized or not,
		// is then read without a locale.
		Locale loc = null;
		if (context.getLanguageIsoCode() != null)
		{
			loc = commonI18NService.getLocaleForIsoCode(context.getLanguageIsoCode());
		}
		Object result = product;
		// Descriptor order is the path: deliveryModes, then supportedPaymentModes, then
		// description turns the product into its delivery modes, those into their payment modes,
		// and those into descriptions.
		for (final IndexedAttributeDescriptor desc : fieldConfig.getIndexedAttributeDescriptors())
		{
			result = extractValue(result, desc, loc);
		}
		return result;
	}

	private Object extractValue(final Object value, final IndexedAttributeDescriptor desc, final Locale loc)
	{
		if (value != null && exportValidationService.isExportValidAttributeDescriptor(desc))
		{
			Object ret = retrieveValue(desc, loc, value);
			// The index applies to the whole step result after flattening: flattened payment modes
			// [pm1, pm3, pm2] with index 1 give pm3. A non-collection result ignores the index.
			if (ret instanceof Collection && desc.getIndex() != null)
			{
				ret = retrieveValueFromCollectionByIndex((Collection<?>) ret, desc.getIndex());
			}
			return ret;
		}
		else
		{
			return null;
		}

	}

	private Object retrieveValue(final IndexedAttributeDescriptor desc, final Locale loc, final Object value)
	{
		if (value instanceof Collection)
		{
			return retrieveValuesFromCollection((Collection<?>) value, desc, loc);
		}
		else
		{
			return retrieveSingleValue(desc, loc, value);
		}
	}

	private Object retrieveSingleValue(final IndexedAttributeDescriptor descriptor, final Locale loc, final Object value)
	{
		Objects.requireNonNull(descriptor);
		Objects.requireNonNull(value);

		// Only logs; a null flag falls through to the non-localized read below.
		if (descriptor.getLocalized() == null)
		{
			Logger.getLogger(getType()).warn("Check attribute localized for attribute descriptor:" + descriptor.getName());
		}

		if (value instanceof ItemModel)
		{
			modelService.refresh(value);
		}

		// Locale-specific read only when a locale exists and the descriptor is flagged localized;
		// a localized descriptor without a locale gets the plain read.
		if (loc != null
				&& Boolean.TRUE.equals(descriptor.getLocalized()))
		{
			return modelService.getAttributeValue(value, descriptor.getQualifier(), loc);
		}
		else
		{
			return modelService.getAttributeValue(value, descriptor.getQualifier());
		}
	}

	private List<Object> retrieveValuesFromCollection(
			final Collection<?> col,
			final IndexedAttributeDescriptor desc,
			final Locale loc)
	{
		// flatMap unwraps each element's result by one level, nulls are dropped and duplicates are
		// removed by equals, keeping first-seen order: [[pm1, pm3], [pm2, pm1]] becomes [pm1, pm3,
		// pm2].
		final List<Object> result = col.stream()
				.map(value -> retrieveValue(desc, loc, value))
				.flatMap(this::toStream)
				.filter(Objects::nonNull)
				.distinct()
				.collect(Collectors.toList());
		// An empty or all-null outcome yields null instead of an empty list, so every later step
		// also yields null.
		if (result.isEmpty())
		{
			return null;
		}
		else
		{
			return result;
		}
	}

	private Stream<?> toStream(final Object value)
	{
		if (value == null)
		{
			return Stream.empty();
		}
		if (value instanceof Collection)
		{
			return ((Collection<?>) value).stream();
		}
		return Stream.of(value);
	}

	/**
	 * A negative index or one past the end makes get throw IndexOutOfBoundsException, which
	 * becomes a null value instead of failing the export.
	 */
	private Object retrieveValueFromCollectionByIndex(final Collection<?> result, final int index)
	{
		try
		{
			if (result instanceof List)
			{
				return ((List<?>) result).get(index);
			}
			else
			{
				// unordered collection: index into a copy in iteration order
				Logger.getLogger(getClass()).warn("Accessing indexed value on unordered collection.");
				// The copy is a List, so the recursive call takes the first branch and recurses no
				// further.
				return retrieveValueFromCollectionByIndex(new ArrayList<>(result), index);
			}
		}
		catch (final IndexOutOfBoundsException e)
		{
			Logger.getLogger(getClass()).debug("No such value: " + e);
			return null;
		}
	}
	
}
