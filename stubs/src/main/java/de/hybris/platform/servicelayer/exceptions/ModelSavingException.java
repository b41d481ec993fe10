package de.hybris.platform.servicelayer.exceptions;

/**
 * Stand-in for SAP Commerce's ModelSavingException: a model could not be saved, for example refused by an interceptor.
 */
public class ModelSavingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ModelSavingException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
