package io.lorraria.productdataexport.formatting;

import io.lorraria.productdataexport.managing.ExportContext;

/**
 * Formats any source by its string representation and puts no requirements on the context.
 */
public class DefaultFieldFormatterStrategy extends AbstractExportContextFieldFormatter<String> implements FieldFormatterStrategy {

    @Override
    public String formatInternal(String source, ExportContext context) {
        return source;
    }

    /**
     * Puts no requirement on the context, so format also works with a null context.
     */
    @Override
    protected void assertValidTypedContext(ExportContext context) {
        //EMPTY
    }

    /**
     * Accepts any non-null source through String.valueOf, e.g. 10000L becomes "10000".
     */
    @Override
    protected String cast(Object source) {
       return String.valueOf(source);
    }
}
