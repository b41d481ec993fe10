/*
 * Sums each product's amounts added in memory, not stored stock levels; a product never added
 * throws.
 */
package de.hybris.platform.standin;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.stock.StockService;
import de.hybris.platform.stock.exception.StockLevelNotFoundException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for SAP Commerce's stock service: the stock levels of products, one amount per warehouse, as they are set.
 */
public class InMemoryStockService implements StockService {

	private final Map<ProductModel, List<Integer>> stockLevels = new ConcurrentHashMap<>();

	@Override
	public int getTotalStockLevelAmount(final ProductModel product) {
		final List<Integer> amounts = stockLevels.get(product);
		if (amounts == null) {
			throw new StockLevelNotFoundException("No stock level for " + product);
		}
		return amounts.stream().mapToInt(Integer::intValue).sum();
	}

	public void addStockLevel(final ProductModel product, final int amount) {
		stockLevels.computeIfAbsent(product, key -> new CopyOnWriteArrayList<>()).add(amount);
	}
}
