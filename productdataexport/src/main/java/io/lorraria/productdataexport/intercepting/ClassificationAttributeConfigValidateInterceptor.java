/*
 * Rejects a classification attribute configuration on validation unless it names a field extractor
 * bean and references a classification attribute as its field descriptor. The extractor check runs
 * first, and both failures are plain InterceptorExceptions without attribute codes, unlike the CSV
 * field checks.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;

import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;

public class ClassificationAttributeConfigValidateInterceptor implements ValidateInterceptor<ClassificationAttributeConfigModel> {

    @Override
    public void onValidate(ClassificationAttributeConfigModel model, InterceptorContext context) throws InterceptorException {
        checkFieldExtractorBean(model);
        checkFieldDescriptor(model);
    }

    private void checkFieldExtractorBean(ClassificationAttributeConfigModel model) throws InterceptorException {
        String fieldExtractor = model.getFieldExtractorBean();
        // Null and empty names fail alike; only the length is tested, so a name made of spaces
        // passes.
        if (fieldExtractor == null || fieldExtractor.length() == 0) {
            throw new InterceptorException("No field extractor strategy provided.", this);
        }
    }

    private void checkFieldDescriptor(ClassificationAttributeConfigModel model) throws InterceptorException {
        ClassificationAttributeModel classificationAttribute = model.getFieldDescriptor();
        // Only presence is checked; the referenced attribute itself is not inspected.
        if (classificationAttribute == null) {
            throw new InterceptorException("No classification attribute provided.", this);
        }
    }
}
