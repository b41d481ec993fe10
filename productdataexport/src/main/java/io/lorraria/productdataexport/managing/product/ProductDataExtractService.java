package io.lorraria.productdataexport.managing.product;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.extracting.FieldExtractorStrategy;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.managing.FieldDistanceService;
import io.lorraria.productdataexport.managing.Header;

import java.util.Optional;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Extracts the text of one header for a product: among the header's field configs the one nearest the product
 * supplies the value, extracted by its extractor bean and formatted by its formatter bean.
 */
public class ProductDataExtractService implements ApplicationContextAware {

	private final FieldDistanceService fieldDistanceService;
	private final FormatterStrategyManager formatterStrategyManager;

	/**
	 * Set by Spring through setApplicationContext after construction; extractProductData before
	 * that throws a NullPointerException.
	 */
	private ApplicationContext applicationContext;

	public ProductDataExtractService(final FieldDistanceService fieldDistanceService,
			final FormatterStrategyManager formatterStrategyManager) {
		this.fieldDistanceService = fieldDistanceService;
		this.formatterStrategyManager = formatterStrategyManager;
	}

	/**
	 * @return the formatted value of the nearest field config of the header, empty if none applies to the product.
	 */
	public String extractProductData(final ProductModel product, final Header header, final ExportContext context) {
		// A header with no applicable field config gives an empty cell, not null.
		final Optional<FieldConfig> nearest = findNearestFieldConfig(product, header);
		if (nearest.isEmpty()) {
			return "";
		}
		final FieldConfig fieldConfig = nearest.get();
		// The extractor is looked up by bean name on every call, so the name stored on the field
		// config has to be a bean implementing FieldExtractorStrategy, or Spring throws.
		final FieldExtractorStrategy extractor = applicationContext.getBean(fieldConfig.getFieldExtractorBean(),
				FieldExtractorStrategy.class);
		final Object value = extractor.extract(product, fieldConfig, context);
		return formatterStrategyManager.findStrategy(fieldConfig).format(value, context);
	}

	/**
	 * A negative distance means the config does not apply to the product. Ties keep the earlier
	 * config in the header's order: distances -1, 3, 2, 2 pick the third.
	 */
	private Optional<FieldConfig> findNearestFieldConfig(final ProductModel product, final Header header) {
		FieldConfig nearest = null;
		int nearestDistance = Integer.MAX_VALUE;
		for (final FieldConfig fieldConfig : header.getFieldConfigs()) {
			final int distance = fieldDistanceService.getTotalDistance(product, fieldConfig, header.getExportConfig());
			// Because of the null check, an applicable config whose distance is Integer.MAX_VALUE
			// still wins when it is the only one.
			if (distance >= 0 && (nearest == null || distance < nearestDistance)) {
				nearest = fieldConfig;
				nearestDistance = distance;
			}
		}
		return Optional.ofNullable(nearest);
	}

	@Override
	public void setApplicationContext(final ApplicationContext context) {
		applicationContext = context;
	}
}
