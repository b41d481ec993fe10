package de.hybris.platform.servicelayer.config;

import org.apache.commons.configuration.Configuration;

/**
 * Stand-in for SAP Commerce's ConfigurationService: the platform's settings.
 */
public interface ConfigurationService {

	Configuration getConfiguration();
}
