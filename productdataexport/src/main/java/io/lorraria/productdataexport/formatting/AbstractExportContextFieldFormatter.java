/*
 * Fixes the formatter context type to ExportContext, so subclasses implement only context
 * validation, source casting and formatting.
 */
package io.lorraria.productdataexport.formatting;

import io.lorraria.productdataexport.managing.ExportContext;

@SuppressWarnings("squid:MaximumInheritanceDepth")
abstract class AbstractExportContextFieldFormatter<T> extends AbstractFieldFormatter<T, ExportContext> {

    @Override
    protected final ExportContext castContext(ExportContext context) {
        return context;
    }
}
