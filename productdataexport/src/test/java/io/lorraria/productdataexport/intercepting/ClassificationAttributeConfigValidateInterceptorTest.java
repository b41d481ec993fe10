/*
 * Walks a mocked classification attribute config through the validate interceptor, stubbing one
 * more getter at each step. With nothing stubbed, the extractor error is expected. With only a
 * field extractor bean, the classification attribute error is expected. With a classification
 * attribute as well, validation must pass.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;

import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ClassificationAttributeConfigValidateInterceptorTest {

    private ClassificationAttributeConfigValidateInterceptor interceptor;
    /**
     * Getters on the mock that are not stubbed return null, which produces the first two failures.
     */
    @Mock
    private ClassificationAttributeConfigModel model;

    @Before
    public void setUp() {
        interceptor = new ClassificationAttributeConfigValidateInterceptor();
    }

    @Test
    public void test() throws InterceptorException {
        // The order of these assertions fixes the order in which the interceptor must check its
        // fields.
        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model, "No field extractor strategy provided.");
        Mockito.when(model.getFieldExtractorBean()).thenReturn("text");
        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model, "No classification attribute provided.");
        Mockito.when(model.getFieldDescriptor()).thenReturn(new ClassificationAttributeModel());
        // A null context is passed, so the interceptor must not need one for this model.
        try {
            interceptor.onValidate(model, null);
        } catch (InterceptorException e) {
            // Any exception at this point fails the test with the interceptor's own message.
            Assert.fail(e.getMessage());
        }
    }
}
