/*
 * Checked exception whose message is prefixed with the simple class name of the refusing
 * interceptor, when one is given.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * Stand-in for SAP Commerce's InterceptorException: an interceptor refused a model.
 */
public class InterceptorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final transient Interceptor interceptor;

	public InterceptorException(final String message, final Interceptor interceptor) {
		this(message, null, interceptor);
	}

	public InterceptorException(final String message, final Throwable cause, final Interceptor interceptor) {
		super(message, cause);
		this.interceptor = interceptor;
	}

	@Override
	public String getMessage() {
		return (interceptor == null ? "" : "[" + interceptor.getClass().getSimpleName() + "]: ") + super.getMessage();
	}
}
