package de.hybris.platform.servicelayer.interceptor;

/**
 * Stand-in for SAP Commerce's Interceptor: the marker of the model life-cycle interceptors.
 */
public interface Interceptor {
}
