/*
 * Appends the error code to the message.
 */
package de.hybris.platform.jalo;

/**
 * Stand-in for SAP Commerce's JaloInvalidParameterException.
 */
public class JaloInvalidParameterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JaloInvalidParameterException(final String message, final int errorCode) {
		super(message + " (" + errorCode + ")");
	}
}
