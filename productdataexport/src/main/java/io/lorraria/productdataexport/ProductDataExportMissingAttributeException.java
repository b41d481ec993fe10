package io.lorraria.productdataexport;

import java.util.Collections;
import java.util.Set;

/**
 * Exception that represents the state that a missing mandatory attribute was found during export.
 *
 */
public class ProductDataExportMissingAttributeException extends ProductDataExportException {

    private static final long serialVersionUID = -1836687247391576314L;

    private final Set<String> attributeCodes;

    public ProductDataExportMissingAttributeException(final String message, final String attributeCode) {
        super(message);
        // Wraps the single code in an immutable one-element set. A null code still gives a set of
        // size one.
        attributeCodes = Collections.singleton(attributeCode);
    }

    public ProductDataExportMissingAttributeException(final String message, final String attributeCode, final Throwable throwable) {
        super(message, throwable);
        attributeCodes = Collections.singleton(attributeCode);
    }

    public ProductDataExportMissingAttributeException(final String message, final Set<String> attributeCodes, final Throwable throwable) {
        super(message, throwable);
        // The set is stored as passed, not copied, so later changes by the caller show through
        // getAttributeCodes.
        this.attributeCodes = attributeCodes;
    }

    /**
     * Returns an {@link Set} of attribute codes representing the missing mandatory attributes.
     *
     */
    public Set<String> getAttributeCodes() {
        return attributeCodes;
    }
}
