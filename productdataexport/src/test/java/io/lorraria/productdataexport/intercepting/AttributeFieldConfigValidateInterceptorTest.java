/*
 * Walks the attribute field configuration validator through each failure in order, filling in one
 * attribute of a mock model at a time until validation passes.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;

import java.util.Collections;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class AttributeFieldConfigValidateInterceptorTest {

    private final AttributeFieldConfigValidateInterceptor interceptor =
            new AttributeFieldConfigValidateInterceptor();

    @Mock
    private AttributeFieldConfigModel model;

    @Test
    public void test() throws InterceptorException {

        // An unstubbed Mockito mock returns null for the extractor bean name, so the first check
        // fails.
        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model,
                "No field extractor strategy provided.");
        Mockito.when(model.getFieldExtractorBean()).thenReturn("text");

        // Mockito returns an empty list for the unstubbed descriptor getter, which the validator
        // treats like null.
        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model,
                "No attribute field descriptors provided.");
        // A single descriptor is enough to meet the non-empty rule.
        Mockito.when(model.getIndexedAttributeDescriptors()).thenReturn(Collections.singletonList(new IndexedAttributeDescriptor()));

        try {
            interceptor.onValidate(model, null);
        } catch (InterceptorException e) {
            Assert.fail(e.getMessage());
        }
    }
}
