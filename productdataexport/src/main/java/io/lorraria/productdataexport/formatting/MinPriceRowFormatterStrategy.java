package io.lorraria.productdataexport.formatting;

import de.hybris.platform.europe1.model.PriceRowModel;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.ProductDataExportMissingAttributeException;
import io.lorraria.productdataexport.managing.ExportContext;

import java.util.Collection;

/**
 * Formats the cheapest price row whose currency matches the context.
 */
public class MinPriceRowFormatterStrategy extends AbstractExportContextFieldFormatter<Collection<PriceRowModel>> implements FieldFormatterStrategy {

    /**
     * Requires the catalog version to be set in the given context.
     */
    @Override
    public void assertValidTypedContext(ExportContext context) {
        // The attribute code "catalogVersion" travels in the exception so the caller can tell
        // which setting is absent.
        if (!context.isCatalogVersionSet()) {
            throw new ProductDataExportMissingAttributeException("Catalog version is required.", "catalogVersion");
        }
    }

    /**
     * Implementation compares the collection of PriceRow values and only returns the minimum price value where
     * the {@link PriceRowModel#getCurrency()} matches the currency of the given context.
     *
     * @return string value of the minimum price value concatenated with the symbol of its currency.
     */
    @Override
    protected String formatInternal(Collection<PriceRowModel> priceRows, ExportContext context) {
        PriceRowModel minPrice = null;
        for (PriceRowModel priceRow : priceRows) {
            // Rows in other currencies are skipped. Among matching rows the strict < keeps the
            // first one seen when prices tie, e.g. matching rows 12.50 and 9.99 select the 9.99
            // row.
            if (context.matchCurrency(priceRow.getCurrency())
                && (minPrice == null || priceRow.getPrice().compareTo(minPrice.getPrice()) < 0)
                ) {
                minPrice = priceRow;
            }
        }
        // No matching row, including an empty collection, gives an empty field. Otherwise the
        // output is the price, a space and the currency symbol.
        return minPrice == null ? "" : minPrice.getPrice().toString() + " " + minPrice.getCurrency().getSymbol();
    }

    /*
    Assumes that the given argument is a collection that only contains objects of type PriceRowModel.
    Otherwise it will throw a ProductDataExportException.
     */
    @Override
    protected Collection<PriceRowModel> cast(Object source) {
        // Only the container type is checked here; element types are checked by castCollection.
        if (!(source instanceof Collection)) {
            throw new ProductDataExportException("Source must be of type '" + Collection.class.getName() + "'.");
        }
        return super.castCollection((Collection<?>) source, PriceRowModel.class);
    }
}
