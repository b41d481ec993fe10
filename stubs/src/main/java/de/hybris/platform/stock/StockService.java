package de.hybris.platform.stock;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.stock.exception.StockLevelNotFoundException;

/**
 * Stand-in for SAP Commerce's StockService: only the members this project calls.
 */
public interface StockService {

	int getTotalStockLevelAmount(ProductModel product) throws StockLevelNotFoundException;
}
