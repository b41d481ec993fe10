/*
 * Carries out the wizard's work: it resolves the Product composed type, finds or creates the
 * export configuration named in the settings, has the attribute creator build configs for Product
 * and all its subtypes, and, when the checkbox was set, has the classification creator build
 * configs too. modelService.detachAll runs in a finally block, so the models loaded or created
 * during the run are dropped from the model context even if a creator throws.
 */
package io.lorraria.productdataexport.backoffice.action;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.type.TypeService;

import io.lorraria.productdataexport.model.CSVExportConfigModel;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Holds the bulk of the logic behind the easy field configuration wizard action.
 */
class EasyWizardFieldConfigCreateHelper
{
	static final String SEPARATOR_HEADER = "_";
	@Resource
	private ModelService modelService;
	@Resource
	private FlexibleSearchService flexibleSearchService;
	@Resource
	private TypeService typeService;
	@Resource
	private AttributeDescriptorCreator attributeConfigurationHelper;
	@Resource
	private ClassificationAttributeCreator classificationConfigurationHelper;

	void createFieldConfigs(final EasyFieldConfigSettings settings)
	{
		// parse params
		final ComposedTypeModel type = typeService.getComposedTypeForCode("Product");
		// Runs before the try block, so the export configuration is found or saved before any
		// field configuration refers to it.
		final CSVExportConfigModel exportConfig = getOrCreateExportConfig(settings.getExportConfigName());

		try
		{

			// create attribute descriptor configurations
			attributeConfigurationHelper.createAttributeFieldConfigurations(type, // include attribute descriptors
					true, // include attribute descriptors of subtypes
					exportConfig);

			// create classification attribute configurations
			if (settings.isCreateClassificationAttributes())
			{
				classificationConfigurationHelper.createClassificationAttributeConfigurations(type, exportConfig);
			}
		}
		finally
		{
			// Detaches every model in the current model context, not only the ones created here.
			modelService.detachAll();
		}
	}

	private CSVExportConfigModel getOrCreateExportConfig(final String exportConfigCode)
	{
		final String query = "SELECT {pk} FROM {CSVExportConfig} WHERE {code} = ?code";
		final FlexibleSearchQuery flexQuery = new FlexibleSearchQuery(query);
		// Setting Long as the result class makes the query return raw PK values instead of models.
		flexQuery.setResultClassList(Collections.singletonList(Long.class));
		flexQuery.addQueryParameter("code", exportConfigCode);
		final List<Long> result = flexibleSearchService.<Long> search(flexQuery).getResult();

		if (result != null && !result.isEmpty())
		{
			// If several configurations share the code, the first row returned is used.
			return modelService.get(PK.fromLong(result.get(0).longValue()));
		}
		else
		{
			// Reached for a null or empty result, so an unknown name always leads to a new
			// configuration.
			return createNewExportConfiguration(exportConfigCode);
		}
	}

	private CSVExportConfigModel createNewExportConfiguration(final String exportConfigCode)
	{
		final CSVExportConfigModel exportConfig = modelService.create(CSVExportConfigModel.class);
		exportConfig.setCode(exportConfigCode);

		try
		{
			modelService.save(exportConfig);
		}
		catch (final ModelSavingException e)
		{
			Logger.getLogger(getClass()).info("Could not save CSVExportConfig '" + exportConfig + "'.", e);
			// Unlike the creators' saveItem, the exception is rethrown, so createFieldConfigs
			// stops before any field configuration is created.
			throw e;
		}

		return exportConfig;
	}

}
