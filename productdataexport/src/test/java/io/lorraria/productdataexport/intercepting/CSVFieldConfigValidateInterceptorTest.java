/*
 * Steps a real CSV field configuration model through the validator, setting code, formatter bean
 * and header in turn and expecting each missing one to be reported before validation finally
 * succeeds.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;

import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import org.junit.Assert;
import org.junit.Test;

@UnitTest
public class CSVFieldConfigValidateInterceptorTest {
    private final CSVFieldConfigValidateInterceptor interceptor =
            new CSVFieldConfigValidateInterceptor();

    /**
     * The model starts without code, formatter bean or header, so several checks would fail, but
     * only the first message in validation order is expected each time.
     */
    private final CSVFieldConfigModel model = new CSVFieldConfigModel();

    @Test
    public void test() {

        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model, "No code provided.");
        model.setCode("text");

        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model, "No field formatter strategy provided.");
        model.setFieldFormatterBean("text");

        InterceptorTestUtil.assertExceptionMessageContains(interceptor, model, "No field header provided.");
        model.setFieldHeader("text");

        try {
            interceptor.onValidate(model, null);
        } catch (InterceptorException e) {
            Assert.fail(e.getMessage());
        }

    }
}
