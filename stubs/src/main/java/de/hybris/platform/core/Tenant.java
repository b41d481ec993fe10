package de.hybris.platform.core;

/**
 * Stand-in for SAP Commerce's Tenant.
 */
public interface Tenant {

	String getTenantID();
}
