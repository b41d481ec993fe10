/*
 * Formats a product's tax rows as one value with its unit, taking the first row whose catalog
 * version and currency match the export context. The format template casts the source collection
 * element by element, requires a catalog version on the context, and returns an empty string when
 * no row matches.
 */
package io.lorraria.productdataexport.formatting;

import de.hybris.platform.core.model.order.price.TaxModel;
import de.hybris.platform.europe1.model.TaxRowModel;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.ProductDataExportMissingAttributeException;
import io.lorraria.productdataexport.managing.ExportContext;

import java.util.Collection;

public class TaxCollectionFormatterStrategy extends AbstractExportContextFieldFormatter<Collection<TaxRowModel>> implements FieldFormatterStrategy {

    @Override
    public void assertValidTypedContext(ExportContext context) {
        if (!context.isCatalogVersionSet()) {
            throw new ProductDataExportMissingAttributeException("Catalog version is required.", "catalogVersion");
        }
    }

    @Override
    protected String formatInternal(Collection<TaxRowModel> taxRows, ExportContext context) {
        for (TaxRowModel taxRow : taxRows) {
            // Iteration order decides the result when several rows match: the first match wins,
            // unlike the minimum search done for price rows.
            if (context.matchCatalogVersionAndCurrency(taxRow.getCatalogVersion(), taxRow.getCurrency())) {
                TaxModel tax = taxRow.getTax();
                // Absolute taxes print the tax currency symbol and relative ones a percent sign,
                // e.g. a relative tax with value 7.5 yields "7.5 %".
                return tax.getValue() + " " + (tax.getAbsolute() ? tax.getCurrency().getSymbol() : "%");
            }
        }
        return "";
    }

    /*
    Assumes that the given argument is a collection that only contains objects of type TaxRowModel.
    Otherwise it will throw a ProductDataExportException.
     */
    @Override
    protected Collection<TaxRowModel> cast(Object source) {
        if (!(source instanceof Collection)) {
            throw new ProductDataExportException("Source must be of type '" + Collection.class.getName() + "'.");
        }
        return super.castCollection((Collection<?>) source, TaxRowModel.class);
    }
}
