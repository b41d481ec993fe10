package de.hybris.platform.servicelayer.interceptor;

/**
 * Stand-in for SAP Commerce's InitDefaultsInterceptor: sets the defaults of a new model.
 *
 * @param <MODEL> type of the model
 */
public interface InitDefaultsInterceptor<MODEL> extends Interceptor {

	void onInitDefaults(MODEL model, InterceptorContext ctx) throws InterceptorException;
}
