/*
 * Rejects an attribute field configuration on validation unless it names a field extractor bean
 * and lists at least one indexed attribute descriptor. The checks run in that order, so a model
 * missing both reports only the extractor error.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;

import java.util.List;

public class AttributeFieldConfigValidateInterceptor implements ValidateInterceptor<AttributeFieldConfigModel> {

    @Override
    public void onValidate(AttributeFieldConfigModel model, InterceptorContext context) throws InterceptorException {
        checkFieldExtractorBean(model);
        checkFieldDescriptors(model);

    }

    private void checkFieldExtractorBean(AttributeFieldConfigModel model) throws InterceptorException {
        String fieldExtractor = model.getFieldExtractorBean();
        // Null and empty names fail alike; only the length is tested, so a name made of spaces
        // passes.
        if (fieldExtractor == null || fieldExtractor.length() == 0) {
            throw new InterceptorException("No field extractor strategy provided.", this);
        }
    }

    private void checkFieldDescriptors(AttributeFieldConfigModel model) throws InterceptorException {
        List<IndexedAttributeDescriptor> descriptors = model.getIndexedAttributeDescriptors();
        // An empty descriptor list counts as missing, the same as null.
        if (descriptors == null || descriptors.isEmpty()) {
            throw new InterceptorException("No attribute field descriptors provided.", this);
        }
    }
}
