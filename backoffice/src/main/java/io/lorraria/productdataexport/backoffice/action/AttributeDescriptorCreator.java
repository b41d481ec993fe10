/*
 * Turns the attribute descriptors declared on a composed type, and optionally on every type below
 * it, into saved AttributeFieldConfigModel items that all point to one export configuration.
 * createAttributeFieldConfigurations is the entry point: it gathers the descriptors, drops those
 * the export validation service rejects, then creates, fills and saves one config per remaining
 * descriptor. A ModelSavingException on save is logged at debug level and the loop moves on to the
 * next descriptor. The three services are injected into fields through @Resource.
 */
package io.lorraria.productdataexport.backoffice.action;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptorFactory;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.validation.ExportValidationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Creates configurations for each of a given {@link ComposedTypeModel}'s attributes.
 */
class AttributeDescriptorCreator
{
	@Resource
	private ExportValidationService csvExportValidationService;
	@Resource
	private ModelService modelService;
	@Resource
	private IndexedAttributeDescriptorFactory indexedAttributeDescriptorFactory;

	/**
	 * Convenience method. Isolates the logic in this class and provides a shortcut evaluating the descendant types if
	 * {@link ComposedTypeModel} so desired.
	 *
	 * @param type
	 *           one type for that attribute descriptors should be collected.
	 * @param includeSubTypes
	 *           flag to absorb subtypes.
	 * @param exportConfig
	 *           the export configuration the created field configurations are attached to.
	 */
	void createAttributeFieldConfigurations(final ComposedTypeModel type, final boolean includeSubTypes,
			final CSVExportConfigModel exportConfig)
	{
		final List<AttributeDescriptorModel> descriptors = getAttributeDescriptorsForType(type, includeSubTypes);
		for (final AttributeDescriptorModel descriptor : descriptors)
		{
			// A new model is created for every descriptor; no lookup for an existing configuration
			// with the same code is made here, so each call creates new items.
			final AttributeFieldConfigModel config = modelService.create(AttributeFieldConfigModel.class);
			populateAttributeFieldConfig(descriptor, config, exportConfig);
			saveItem(config);
		}
	}

	private List<AttributeDescriptorModel> getAttributeDescriptorsForType(final ComposedTypeModel type,
			final boolean includeSubTypes)
	{
		// Only declared descriptors are read, here and for subtypes, so an attribute inherited
		// from the root type is not collected again through each subtype.
		final List<AttributeDescriptorModel> descriptors = new ArrayList<>();
		// add type's attribute descriptors (regardless inherited ones)
		descriptors.addAll(
				filterValid(type.getDeclaredattributedescriptors()));

		if (includeSubTypes)
		{
			// add descendant type's attribute descriptors (regardless inherited ones)
			final Collection<ComposedTypeModel> subTypes = getSubTypesOfType(type);
			// Subtypes come from a set, so each subtype contributes its declared descriptors once
			// even if it is reachable through more than one parent.
			for (final ComposedTypeModel subType : subTypes)
			{
				descriptors.addAll(
						filterValid(subType.getDeclaredattributedescriptors()));
			}
		}

		return descriptors;
	}

	private Collection<AttributeDescriptorModel> filterValid(final Collection<AttributeDescriptorModel> descriptors)
	{
		if (descriptors == null)
		{
			// A null collection becomes an empty list so callers can addAll without checking.
			return Collections.emptyList();
		}
		// Copying first means removeIf only changes this list, never the collection held by the
		// model.
		final List<AttributeDescriptorModel> ret = new ArrayList<>(descriptors);
		ret.removeIf(descr -> !csvExportValidationService.isExportValidAttributeDescriptor(descr));
		return ret;
	}

	private void populateAttributeFieldConfig(final AttributeDescriptorModel descriptor, final AttributeFieldConfigModel config,
			final CSVExportConfigModel exportConfig)
	{
		// For example, qualifier name declared on Product gives the code attr_Product_name.
		config.setCode("attr_" + descriptor.getEnclosingType().getCode() + "_" + descriptor.getQualifier());
		config.setFieldHeader(createFieldHeader(descriptor));
		config.setIndexedAttributeDescriptors(createIndexedAttributeDescriptorList(descriptor));
		config.setProductType(descriptor.getEnclosingType());
		config.setExportConfigs(Collections.singleton(exportConfig));
	}

	private String createFieldHeader(final AttributeDescriptorModel descriptor)
	{
		// Joins enclosing type, qualifier, attribute type code and the item type with Descriptor
		// removed, e.g. Product, code, java.lang.String and AttributeDescriptor give
		// Product_code_java.lang.String_Attribute.
		return descriptor.getEnclosingType().getCode() + "_" + descriptor.getQualifier() + "_"
				+ descriptor.getAttributeType().getCode() + "_" + descriptor.getItemtype().replace("Descriptor", "");
	}

	private List<IndexedAttributeDescriptor> createIndexedAttributeDescriptorList(final AttributeDescriptorModel descriptor)
	{
		// Stays null for every attribute whose type is not a collection type.
		Integer index = null;
		if (descriptor.getAttributeType() instanceof CollectionTypeModel)
		{
			// collection-typed attributes get index 0
			index = 0;
		}
		// The result always holds exactly one entry, built through the factory's fluent builder.
		return Collections.singletonList(indexedAttributeDescriptorFactory.createInstance().
				descriptor(descriptor).
				index(index).
				build());
	}

	private Collection<ComposedTypeModel> getSubTypesOfType(final ComposedTypeModel type)
	{
		if (type == null)
		{
			return Collections.emptyList();
		}

		// Collects direct subtypes, then recurses into each, so the whole subtree below type ends
		// up in one set; the recursion depth equals the depth of the hierarchy.
		final Set<ComposedTypeModel> ret = new HashSet<>();

		// add direct subtypes
		ret.addAll(type.getSubtypes());

		// add indirect subtypes by recursively iterating
		for (final ComposedTypeModel subType : type.getSubtypes())
		{
			ret.addAll(getSubTypesOfType(subType));
		}

		return ret;
	}

	private void saveItem(final ItemModel item)
	{
		if (item == null)
		{
			return;
		}

		// The exception is swallowed, so the caller cannot tell which configurations were saved.
		try
		{
			modelService.save(item);
		}
		catch (final ModelSavingException e)
		{
			Logger.getLogger(getClass()).debug("Could not save " + item.getItemtype() + " '" + item + "'.", e);
		}
	}

}
