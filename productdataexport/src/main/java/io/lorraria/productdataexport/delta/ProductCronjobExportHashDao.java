/*
 * Stores, on each product, a map from a cron job's primary key text to the hash that job last
 * exported, and reads or writes single entries.
 */
package io.lorraria.productdataexport.delta;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.managing.ExportContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ProductCronjobExportHashDao {

	private final ModelService modelService;

	public ProductCronjobExportHashDao(ModelService modelService) {
		this.modelService = modelService;
	}

	public Optional<String> getHash(ProductModel product, ExportContext context) {
		return Optional.ofNullable(getExportHashMap(product).get(context.getCronJobPk().toString()));
	}

	public void storeHash(ProductModel product, CronJobModel cronJob, String hash) {
		final Map<String, String> map = getExportHashMap(product);
		map.put(cronJob.getPk().toString(), hash);
		// A changed copy is set back as a whole rather than editing the product's map in place.
		product.setExportHash(map);
		modelService.save(product);
	}

	private Map<String, String> getExportHashMap(ProductModel product) {
		final Map<String, String> map = product.getExportHash();
		// Null means no hashes are stored yet, and it is read as an empty map.
		if (map == null) {
			return new HashMap<>();
		}

		return new HashMap<>(map);
	}
}
