/*
 * Rejects a CSV field configuration on validation unless its code, field formatter bean name and
 * field header are all non-empty. The checks stop at the first failure, and each failure names the
 * offending attribute in a missing-attribute interceptor exception.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;

import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.Objects;

public class CSVFieldConfigValidateInterceptor implements ValidateInterceptor<CSVFieldConfigModel> {

    @Override
    public void onValidate(CSVFieldConfigModel model, InterceptorContext context) throws InterceptorException {
        // This order decides which message a model with several gaps gets; the unit test relies on
        // code, then formatter, then header.
        assertCode(model);
        assertFieldFormatter(model);
        assertHeader(model);
    }

    private void assertHeader(CSVFieldConfigModel model) throws InterceptorException {
        String header = model.getFieldHeader();
        // Objects.isNull guards the isEmpty call; a header made only of whitespace still passes.
        if (Objects.isNull(header) || header.isEmpty()) {
            throw new ProductDataExportMissingAttributeInterceptorException("No field header provided.", model,
                    "fieldHeader", this);
        }
    }

    private void assertFieldFormatter(CSVFieldConfigModel model) throws InterceptorException {
        String fieldFormatter = model.getFieldFormatterBean();
        if (Objects.isNull(fieldFormatter) || fieldFormatter.isEmpty()) {
            throw new ProductDataExportMissingAttributeInterceptorException("No field formatter strategy provided.",
                    model, "fieldFormatterBean", this);
        }
    }

    private void assertCode(CSVFieldConfigModel model) throws InterceptorException {
        if (Objects.isNull(model.getCode()) || model.getCode().isEmpty()) {
            throw new ProductDataExportMissingAttributeInterceptorException("No code provided.", model,
                    "code", this);
        }
    }
}
