/*
 * Test helper that runs a validate interceptor on a model and asserts that it throws an
 * InterceptorException whose message contains the given text. The shorter overload passes a null
 * interceptor context.
 */
package io.lorraria.productdataexport.intercepting;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;

import org.junit.Assert;

final class InterceptorTestUtil {

    /**
     * A private constructor prevents instances, so only the static methods are used.
     */
    private InterceptorTestUtil() {
    }

    static void assertExceptionMessageContains(ValidateInterceptor interceptor, ItemModel model, String errorMessage) {
        assertExceptionMessageContains(interceptor, model, errorMessage, null);
    }

    static void assertExceptionMessageContains(ValidateInterceptor interceptor, ItemModel model, String errorMessage, InterceptorContext ctx) {
            try {
                interceptor.onValidate(model, ctx);
                // Reached only when onValidate returns normally. Assert.fail throws an
                // AssertionError, which the InterceptorException catch does not catch, so the test
                // fails.
                Assert.fail("No InterceptorException with message: " + errorMessage);
            } catch (InterceptorException e) {
                // This is a substring check, so the expected text also matches a longer message
                // that contains it.
                Assert.assertTrue(e.getMessage()
                        .contains(errorMessage));
        }
    }
}
