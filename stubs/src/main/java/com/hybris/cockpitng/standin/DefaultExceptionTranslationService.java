package com.hybris.cockpitng.standin;

import com.hybris.cockpitng.service.ExceptionTranslationHandler;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for the Backoffice framework's exception translation: the first handler of the wiring that can handle an
 * exception gives its message; the exception's own message where none can.
 */
public class DefaultExceptionTranslationService implements ApplicationContextAware {

	private ApplicationContext applicationContext;

	public String toString(final Throwable throwable) {
		return applicationContext.getBeansOfType(ExceptionTranslationHandler.class).values().stream()
				.filter(handler -> handler.canHandle(throwable)).findFirst()
				.map(handler -> handler.toString(throwable)).orElse(throwable.getMessage());
	}

	@Override
	public void setApplicationContext(final ApplicationContext context) throws BeansException {
		applicationContext = context;
	}
}
