package de.hybris.platform.servicelayer.exceptions;

/**
 * Stand-in for SAP Commerce's ModelLoadingException: no model could be loaded.
 */
public class ModelLoadingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ModelLoadingException(final String message) {
		super(message);
	}
}
