package de.hybris.platform.servicelayer.model;

import de.hybris.platform.core.PK;

import java.util.Locale;

/**
 * Stand-in for SAP Commerce's ModelService: only the members this project calls.
 */
public interface ModelService {

	<T> T create(Class<T> modelClass);

	void save(Object model);

	<T> T get(PK pk);

	void refresh(Object model);

	void detach(Object model);

	void detachAll();

	<T> T getAttributeValue(Object model, String qualifier);

	<T> T getAttributeValue(Object model, String qualifier, Locale locale);

	<T> T getSource(Object model);
}
