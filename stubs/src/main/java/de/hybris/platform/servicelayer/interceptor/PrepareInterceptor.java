package de.hybris.platform.servicelayer.interceptor;

/**
 * Stand-in for SAP Commerce's PrepareInterceptor: prepares a model before it is validated and saved.
 *
 * @param <MODEL> type of the model
 */
public interface PrepareInterceptor<MODEL> extends Interceptor {

	void onPrepare(MODEL model, InterceptorContext ctx) throws InterceptorException;
}
