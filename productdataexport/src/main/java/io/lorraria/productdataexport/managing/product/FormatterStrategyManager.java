/*
 * Keeps formatter strategy beans keyed by their Spring bean name and uses them to look up and
 * validate field configs. Spring sets the application context first, and afterPropertiesSet then
 * copies every FieldFormatterStrategy bean into the map once. findStrategy resolves a field
 * config's formatter bean name, returning null when nothing matches. assertValidConfiguration
 * treats a missing strategy as an error or a warning depending on the strict flag, and otherwise
 * lets the found strategy check the export context.
 */
package io.lorraria.productdataexport.managing.product;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.formatting.FieldFormatterStrategy;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class FormatterStrategyManager implements InitializingBean, ApplicationContextAware {

	/**
	 * When true, a missing strategy throws ProductDataExportException; when false, it only logs a
	 * warning and validation continues.
	 */
	private final boolean strictValidation;

	private final Map<String, FieldFormatterStrategy> formatterStrategies;

	private ApplicationContext applicationContext;

	public FormatterStrategyManager(final boolean strict) {
		strictValidation = strict;
		formatterStrategies = new HashMap<>();
	}

	/**
	 * Returns null when no strategy bean has the configured name, including when the name itself
	 * is null.
	 */
	public FieldFormatterStrategy findStrategy(final FieldConfig fieldConfig) {
		Objects.requireNonNull(fieldConfig);
		return formatterStrategies.get(fieldConfig.getFieldFormatterBean());
	}

	public void assertValidConfiguration(final ExportContext context, final CSVFieldConfigModel fieldConfig) {
		Objects.requireNonNull(context);
		Objects.requireNonNull(fieldConfig);
		final FieldFormatterStrategy strategy = formatterStrategies.get(fieldConfig.getFieldFormatterBean());
		if (strategy == null) {
			final String message = "Field config " + fieldConfig.getCode() + " is invalid, missing strategy: "
					+ fieldConfig.getFieldFormatterBean() + ".";
			if (strictValidation) {
				throw new ProductDataExportException(message);
			} else {
				Logger.getLogger(getClass()).warn(message);
			}
		} else {
			strategy.assertValidContext(context);
		}
	}

	@Override
	public void afterPropertiesSet() {
		// Keys are bean names, so a field config must name the strategy bean rather than its
		// class; beans registered after this runs are not seen.
		applicationContext.getBeansOfType(FieldFormatterStrategy.class)
				.forEach((beanName, strategy) -> formatterStrategies.put(beanName, strategy));
	}

	@Override
	public void setApplicationContext(final ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

}
