/*
 * Formats a product as the decimal string of its total stock amount, read from the StockService.
 * No context data is required, and a missing stock level yields "0" rather than an error.
 */
package io.lorraria.productdataexport.formatting;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.stock.StockService;
import de.hybris.platform.stock.exception.StockLevelNotFoundException;

import io.lorraria.productdataexport.managing.ExportContext;

import org.apache.log4j.Logger;

/**
 * Produces the total stock level of a product
 */
public class TotalStockLevelFieldFormatterStrategy extends AbstractExportContextFieldFormatter<ProductModel> implements FieldFormatterStrategy {

    private final StockService stockService;

    public TotalStockLevelFieldFormatterStrategy(StockService stockService) {
        this.stockService = stockService;
    }

    @Override
    public void assertValidTypedContext(ExportContext context) {
        //EMPTY
    }

    @Override
    protected String formatInternal(ProductModel source, ExportContext context) {
        return String.valueOf(retrieveStockLevel(source));
    }

    @Override
    protected ProductModel cast(Object source) {
        if (source instanceof ProductModel) {
            return (ProductModel) source;
        }
        // Unlike the classification, enum, price and tax formatters, a wrong source type here
        // raises IllegalArgumentException, not ProductDataExportException.
        throw new IllegalArgumentException("Source must be of type " + ProductModel.class.getName() + ".");
    }

    private int retrieveStockLevel(final ProductModel product) {
        try {
            return stockService.getTotalStockLevelAmount(product);
        } catch (final StockLevelNotFoundException ex) {
            Logger.getLogger(getClass()).debug("Could not determine total stock level amount for product '" + product + "' Returning 0 instead.", ex);
            return 0;
        }
    }
}
