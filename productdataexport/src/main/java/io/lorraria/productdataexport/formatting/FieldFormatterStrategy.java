package io.lorraria.productdataexport.formatting;

import io.lorraria.productdataexport.managing.ExportContext;

/**
 * Contract for turning one extracted value into a CSV field value. The implementations here extend
 * AbstractFieldFormatter, which supplies both methods and returns an empty string for a null
 * source.
 */
public interface FieldFormatterStrategy {

    /**
     * The arguments object and context must be validated in avoid of cast exceptions and null value arguments.
     * The implementing classes need to implement this method consciously by themselves.
     *
     * @throws ProductDataExportException instance in order to signal the {@link FormatterStrategyManager} that
     *                                    a invalid object is consulted or the given context does not match the requirements of this field formatter strategy.
     * @param object the generic object that is used as field value in the target CSV file.
     * @param context required informations about the requested CSV file.
     * @see ExportContext
     * @see DefaultFieldFormatterStrategy
     */
    String format(Object object, ExportContext context);

    /**
     * Checks if the given {@code ExportContext} is sufficient for this formatting strategy.
     *
     * @param context the context instance for which this instance is checking.
     *
     * @throws ProductDataExportMissingAttributeException thrown with the attribute codes which matter.
     * @see DefaultFieldFormatterStrategy#assertValidTypedContext(ExportContext)
     */
    void assertValidContext(ExportContext context);
}
