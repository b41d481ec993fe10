/*
 * Creates one ClassificationAttributeConfigModel for every classification attribute found in any
 * classification system version, linking each to the given product type and export configuration.
 * It loads all system versions by flexible search, walks each version's root classes and their
 * subcategories, collects the attributes declared on them, then creates, fills and saves a config
 * per collected attribute. A ModelSavingException on save is logged at debug level and the loop
 * continues.
 */
package io.lorraria.productdataexport.backoffice.action;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.catalog.model.classification.ClassificationClassModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.classification.ClassificationSystemService;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

class ClassificationAttributeCreator
{
	@Resource
	private ModelService modelService;
	@Resource
	private FlexibleSearchService flexibleSearchService;
	@Resource
	private ClassificationSystemService classificationSystemService;

	void createClassificationAttributeConfigurations(final ComposedTypeModel type, final CSVExportConfigModel exportConfig)
	{
		// Each list entry gets its own config; the list is not deduplicated, so an attribute
		// collected through more than one class yields more than one config with the same code.
		for (final ClassificationAttributeModel classificationAttribute : getAllClassificationAttributes())
		{
			final ClassificationAttributeConfigModel config = modelService.create(ClassificationAttributeConfigModel.class);
			populateClassificationAttributeConfig(classificationAttribute, config, type, exportConfig);
			saveItem(config);
		}
	}

	private List<ClassificationAttributeModel> getAllClassificationAttributes()
	{
		final List<ClassificationSystemVersionModel> systemVersions = getClassificationSystemVersions();
		final List<ClassificationAttributeModel> ret = new ArrayList<>();

		for (final ClassificationSystemVersionModel systemVersion : systemVersions)
		{
			// Only root classes are fetched per version; deeper classes are reached through
			// getAllSubcategories below.
			final Collection<ClassificationClassModel> classificationClasses = classificationSystemService
					.getRootClassesForSystemVersion(systemVersion);

			for (final ClassificationClassModel classificationClass : classificationClasses)
			{
				// get directly defined attributes
				ret.addAll(classificationClass.getDeclaredClassificationAttributes());

				// collect attributes from all subclasses
				ret.addAll(getAttributesFromSubClasses(classificationClass));
			}

		}
		return ret;
	}

	private List<ClassificationSystemVersionModel> getClassificationSystemVersions()
	{
		final String query = "SELECT {pk} FROM {ClassificationSystemVersion}";
		// The query has no parameters and selects every system version across all catalogs;
		// flexible search resolves the selected PKs to models.
		final List<ClassificationSystemVersionModel> systemVersions = flexibleSearchService.<ClassificationSystemVersionModel> search(
				query).getResult();
		if (systemVersions == null)
		{
			return Collections.emptyList();
		}
		return systemVersions;
	}

	private List<ClassificationAttributeModel> getAttributesFromSubClasses(final ClassificationClassModel clazz)
	{
		final ArrayList<ClassificationAttributeModel> ret = new ArrayList<>();

		// Subcategories may be plain categories, so the filter keeps only classification classes
		// before reading their declared attributes.
		clazz.getAllSubcategories().stream().
				filter(cat ->
						cat instanceof ClassificationClassModel
				).map(cat ->
						((ClassificationClassModel) cat).getDeclaredClassificationAttributes()
				).forEach(attrs -> {
					// Null or empty attribute lists are skipped.
					if (attrs != null && !attrs.isEmpty())
					{
						ret.addAll(attrs);
					}
				});

		return ret;
	}

	private void populateClassificationAttributeConfig(final ClassificationAttributeModel classificationAttribute,
			final ClassificationAttributeConfigModel config, final ComposedTypeModel type, final CSVExportConfigModel exportConfig)
	{
		// For example, attribute code weight gives the config code class_weight.
		config.setCode("class_" + classificationAttribute.getCode());
		config.setFieldHeader(createFieldHeader(classificationAttribute));
		config.setFieldDescriptor(classificationAttribute);
		config.setExportConfigs(Collections.singleton(exportConfig));
		// Every config gets the passed type, not a type derived from the attribute.
		config.setProductType(type);
	}

	private String createFieldHeader(final ClassificationAttributeModel attribute)
	{
		// For example, code weight with item type ClassificationAttribute gives
		// weight_ClassificationAttribute.
		return attribute.getCode() + "_" + attribute.getItemtype();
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
