package de.hybris.platform.servicelayer.interceptor;

/**
 * Stand-in for SAP Commerce's ValidateInterceptor: validates a model before it is saved.
 *
 * @param <MODEL> type of the model
 */
public interface ValidateInterceptor<MODEL> extends Interceptor {

	void onValidate(MODEL model, InterceptorContext ctx) throws InterceptorException;
}
