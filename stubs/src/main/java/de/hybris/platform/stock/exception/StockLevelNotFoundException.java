package de.hybris.platform.stock.exception;

/**
 * Stand-in for SAP Commerce's StockLevelNotFoundException: a product has no stock level.
 */
public class StockLevelNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public StockLevelNotFoundException(final String message) {
		super(message);
	}
}
