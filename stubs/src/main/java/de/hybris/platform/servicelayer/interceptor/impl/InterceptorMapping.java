package de.hybris.platform.servicelayer.interceptor.impl;

import de.hybris.platform.servicelayer.interceptor.Interceptor;

/**
 * Stand-in for SAP Commerce's InterceptorMapping: maps an interceptor to the type (and so its subtypes) whose models it
 * intercepts; the model service finds every such bean of the wiring.
 */
public class InterceptorMapping {

	private Interceptor interceptor;
	private String typeCode;

	public Interceptor getInterceptor() {
		return interceptor;
	}

	public void setInterceptor(final Interceptor interceptor) {
		this.interceptor = interceptor;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(final String typeCode) {
		this.typeCode = typeCode;
	}
}
