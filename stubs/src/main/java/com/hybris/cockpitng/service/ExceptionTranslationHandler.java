package com.hybris.cockpitng.service;

/**
 * Stand-in for the Backoffice framework's ExceptionTranslationHandler: turns an exception into a message for the user.
 */
public interface ExceptionTranslationHandler {

	boolean canHandle(Throwable throwable);

	String toString(Throwable throwable);
}
