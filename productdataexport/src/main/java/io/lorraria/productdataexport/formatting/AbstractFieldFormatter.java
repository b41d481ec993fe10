package io.lorraria.productdataexport.formatting;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.managing.ExportContext;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * Base of the field formatters. T is the source type a formatter accepts and C is the context
 * subtype it needs.
 */
public abstract class AbstractFieldFormatter<T, C extends ExportContext> {

    /**
     * Template method that casts the given source to type {@code T} and casts the given {@code context} to the specified
     * subtype.
     * Furthermore it checks for a valid context and validity of the given source.
     *
     * @param source Prospective object of type {@code T}; for <code>null</code> an empty string is returned.
     * @see AbstractFieldFormatter#cast(Object)
     * @see AbstractFieldFormatter#formatInternal(T, ExportContext)
     * @see AbstractFieldFormatter#assertValidTypedContext(ExportContext)
     */
    public String format(Object source, ExportContext context) {
        // A null source returns before the context is cast or checked. It therefore yields an
        // empty field even with a null or incomplete context.
        if (source == null) {
            return "";
        }
        // The context is cast and validated before the source is cast. If both are unfit, the
        // context error is the one reported.
        C castedContext = castContext(context);
        assertValidTypedContext(castedContext);
        T castedSource = cast(source);
        return formatInternal(castedSource, castedContext);
    }

    /**
     * Checks if the given {@code context} is sufficient for this formatter.
     *
     * @param context the instance of the {@code ExportContext} as more generic type.
     * @see AbstractFieldFormatter#assertValidTypedContext(ExportContext)
     */
    public final void assertValidContext(ExportContext context) {
        assertValidTypedContext(castContext(context));
    }

    /**
     * Called by {@link AbstractFieldFormatter#format(Object source, ExportContext context)}
     * Checks if the given typed {@code context} is sufficient for this formatter.
     *
     * @param context the typed {@code context} as cast of the given
     *                {@code ExportContext}.
     * @throws ProductDataExportMissingAttributeException in order to signal the {@link FormatterStrategyManager} that the given context
     *                                                    is missing or misconfigured.
     *                                                    Attributes, which matter should be put into the exception.
     */
    protected abstract void assertValidTypedContext(C context);

    /**
     * Casts the given {@code ExportContext context} as more generic type to {@code C}.
     *
     * @return the typed context.
     */
    protected abstract C castContext(ExportContext context);

    /**
     * Called by {@link AbstractFieldFormatter#format(Object source, ExportContext context)}
     * Assumes that the given {@code source} is a legitimate
     * source object and has already been checked to find out whether the
     * {@code source} is {@code null} and if {@code source} can be handled by the implementation
     *
     * @return the string that represents the validated {@code source} object that is used as field value in the target CSV file.
     */
    protected abstract String formatInternal(T source, C context);

    /**
     * Casts the given non-null {@code source} to {@code T}.
     *
     * @throws ProductDataExportException instance in order to signal the {@link FormatterStrategyManager} that
     *                                    a invalid object is consulted.
     */
    protected abstract T cast(Object source);

    /**
     * Casts each item of the given {@code col} to {@code E}.
     * Each item in the given collection must be of the type {@code E}.
     *
     * @return the instance of the collection of the casted objects.
     * @throws ProductDataExportException instance in order to signal the {@link FormatterStrategyManager} that
     *                                    a invalid collection object is consulted.
     */
    protected <E> Collection<E> castCollection(Collection<?> col, Class<E> typeClass) {
        // Builds a new list. An empty collection gives an empty list, and the first element of the
        // wrong type aborts the whole cast with ProductDataExportException.
        return col.stream().map(element -> castElement(element, typeClass)).collect(Collectors.toList());
    }

    /**
     * Casts the given {@code element} to {@code E}.
     *
     * @return the casted element.
     * @throws ProductDataExportException instance in order to signal the {@link FormatterStrategyManager} that
     *                                    a invalid collection object is consulted.
     */
    private <E> E castElement(Object element, Class<E> typeClass) {
        // isAssignableFrom accepts subclasses of typeClass as well as the exact type.
        if (typeClass.isAssignableFrom(element.getClass())) {
            return typeClass.cast(element);
        }
        throw new ProductDataExportException("Collection elements must be of type '" + typeClass.getName() + "'.");
    }
}
