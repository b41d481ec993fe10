package de.hybris.platform.core;

/**
 * Stand-in for SAP Commerce's Registry: the tenant the current thread works for, the master tenant by fallback.
 */
public final class Registry {

	private static final Tenant MASTER_TENANT = () -> "master";
	private static final ThreadLocal<Tenant> CURRENT_TENANT = new ThreadLocal<>();

	private Registry() {
	}

	public static Tenant getCurrentTenantNoFallback() {
		return CURRENT_TENANT.get();
	}

	public static Tenant getCurrentTenant() {
		final Tenant tenant = CURRENT_TENANT.get();
		return tenant == null ? MASTER_TENANT : tenant;
	}

	public static void setCurrentTenant(final Tenant tenant) {
		CURRENT_TENANT.set(tenant);
	}
}
