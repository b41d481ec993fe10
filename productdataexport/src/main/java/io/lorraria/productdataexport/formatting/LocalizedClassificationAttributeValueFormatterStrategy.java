/*
 * Formats a classification attribute value as its name through the inherited format template: any
 * non-null source that is not a ClassificationAttributeValueModel is rejected in cast, and the
 * context is never checked.
 */
package io.lorraria.productdataexport.formatting;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeValueModel;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.managing.ExportContext;

/**
 * Formats a {@code ClassificationAttributeValue} by its name.
 */
public class LocalizedClassificationAttributeValueFormatterStrategy extends AbstractExportContextFieldFormatter<ClassificationAttributeValueModel> implements FieldFormatterStrategy {

    @Override
    protected void assertValidTypedContext(ExportContext context) {
        //EMPTY
    }

    /**
     * Returns the name of the classification attribute value.
     */
    @Override
    protected String formatInternal(ClassificationAttributeValueModel source, ExportContext context) {
        // The export context, including its language, is not used; only the value's own getName
        // result is returned.
        return source.getName();
    }

    @Override
    protected ClassificationAttributeValueModel cast(Object source) {
        // When reached from format, a null source has already produced an empty string, so
        // source.getClass() in the message below is not called on null.
        if (source instanceof ClassificationAttributeValueModel) {
            return (ClassificationAttributeValueModel) source;
        }
        throw new ProductDataExportException("Invalid type provided. Not an ClassificationAttributeValue: "
            + source.getClass());
    }
}
