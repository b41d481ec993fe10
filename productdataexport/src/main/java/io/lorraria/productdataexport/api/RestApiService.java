package io.lorraria.productdataexport.api;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.enums.CSVExportProtocol;
import io.lorraria.productdataexport.model.CSVExportConnectionModel;

import java.util.Queue;

public interface RestApiService {

	ApiExportProduct initializeProduct(final ProductModel product);

	Queue<ApiExportProduct> sendProducts(final CSVExportConnectionModel csvConnection,
										 final int streamId, final Queue<ApiExportProduct> products);

	ApiVersion getApiVersion();

	/**
	 * Compares api version of product with api version of service to get a runtime failure instead
	 * of silently ignoring product data of wrong api version.
	 *
	 * @param product
	 *            certain api product (implementation)
	 * @throws IllegalStateException
	 *            in case of different api versions
	 */
	default void assertProductVersion(final ApiExportProduct product)
	{
		if (getApiVersion() != product.getVersion())
		{
			throw new IllegalStateException("Product and api version does not match.");
		}
	}

	void assertStreamAvailable(CSVExportConnectionModel csvConnection, int streamId);


	default String buildConnectionUrl(final CSVExportConnectionModel csvConnection) {
		if (!CSVExportProtocol.HTTPS.equals(csvConnection.getProtocol()))
		{
			throw new ProductDataExportException("Protocol '" + csvConnection.getProtocol() + "' not supported for API Export. Supported values are " + CSVExportProtocol.HTTPS);
		}

		return "https://" + csvConnection.getHostName() + ":" + csvConnection.getPort();
	}

}
