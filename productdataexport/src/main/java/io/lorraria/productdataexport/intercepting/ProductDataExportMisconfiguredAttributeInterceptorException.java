package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.servicelayer.interceptor.Interceptor;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.model.AbstractItemModel;

import java.util.Collections;
import java.util.Set;

/**
 * Interceptor exception for an attribute holding a value that is not allowed; it carries the item
 * type code and the attribute codes so a caller can point at the offending fields.
 */
public class ProductDataExportMisconfiguredAttributeInterceptorException extends InterceptorException {

    /**
     * Same value as the missing-attribute exception; the ID is checked together with the class
     * name, so sharing it does not mix the two up.
     */
    private static final long serialVersionUID = 9130085589077394448L;

    private final Set<String> attributeCodes;
    private final String typeCode;

    /**
     * Instantiates a new Interceptor exception.
     *
     * @param message     the message
     * @param model       the model
     * @param attributeCode the misconfigured attribute code
     * @param interceptor the interceptor
     */
    public ProductDataExportMisconfiguredAttributeInterceptorException(final String message, final AbstractItemModel model,
                                                                       final String attributeCode, final Interceptor interceptor) {
        super(message, interceptor);
        // Type code is read from the model at construction, so the model must not be null.
        this.typeCode = model.getItemtype();
        // A single attribute is wrapped in an immutable one-element set; callers must not add to
        // it.
        this.attributeCodes = Collections.singleton(attributeCode);
    }

    /**
     * Instantiates a new Interceptor exception.
     *
     * @param message      the message
     * @param model        the model
     * @param attributeCode the misconfigured attribute code
     * @param throwable    the throwable
     * @param interceptor  the interceptor
     */
    public ProductDataExportMisconfiguredAttributeInterceptorException(final String message, final AbstractItemModel model,
                                                                       final String attributeCode,
                                                                       final Throwable throwable, final Interceptor interceptor) {
        // Delegates to the set constructor so both single-attribute forms expose attribute codes
        // as a set.
        this(message, model, Collections.singleton(attributeCode), throwable, interceptor);
    }

    /**
     * Instantiates a new Interceptor exception.
     *
     * @param message      the message
     * @param model        the model
     * @param attributeCodes the misconfigured attribute codes
     * @param throwable    the throwable
     * @param interceptor  the interceptor
     */
    public ProductDataExportMisconfiguredAttributeInterceptorException(final String message, final AbstractItemModel model,
                                                                       final Set<String> attributeCodes,
                                                                       final Throwable throwable, final Interceptor interceptor) {
        super(message, throwable, interceptor);
        this.typeCode = model.getItemtype();
        // The set is kept as passed in, so the caller's later changes to it show through
        // getAttributeCodes.
        this.attributeCodes = attributeCodes;
    }


    public Set<String> getAttributeCodes() {
        return attributeCodes;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
