package de.hybris.platform.servicelayer.interceptor;

/**
 * Stand-in for SAP Commerce's InterceptorContext: the context an interceptor runs in; this project reads nothing of it.
 */
public interface InterceptorContext {
}
