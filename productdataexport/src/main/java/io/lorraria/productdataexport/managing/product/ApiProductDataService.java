/*
 * Provides the REST API form of the product data service: each row starts from
 * RestApiService.initializeProduct for the product, and every extracted value is put into it as an
 * attribute keyed by the header name. Loading, two-pass filling, delta checks and hash storage
 * come unchanged from the abstract base.
 */
package io.lorraria.productdataexport.managing.product;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.api.ApiExportProduct;
import io.lorraria.productdataexport.api.RestApiService;
import io.lorraria.productdataexport.delta.DeltaService;
import io.lorraria.productdataexport.delta.ProductCronjobExportHashDao;
import io.lorraria.productdataexport.managing.ExportDataService;
import io.lorraria.productdataexport.managing.Header;

import org.springframework.transaction.PlatformTransactionManager;

public class ApiProductDataService extends AbstractProductDataService<ApiExportProduct>
		implements ExportDataService<ApiExportProduct> {

	private final RestApiService restApiService;

	public ApiProductDataService(final ModelService modelService,
			final ProductDataExtractService productDataExtractService, final ProductDataDao productDataDao,
			final DeltaService<ApiExportProduct> deltaService,
			final ProductCronjobExportHashDao productCronjobExportHashDao,
			final PlatformTransactionManager txManager, RestApiService restApiService) {
		super(modelService, productDataExtractService, productDataDao, deltaService, productCronjobExportHashDao,
				txManager);
		this.restApiService = restApiService;
	}

	@Override
	protected ApiExportProduct initializeObject(ProductModel product, Header... headers) {
		return restApiService.initializeProduct(product);
	}

	@Override
	protected void storeAttribute(ApiExportProduct target, int index, Header key, String value) {
		target.putAttribute(key.getHeaderName(), value);
	}

}
