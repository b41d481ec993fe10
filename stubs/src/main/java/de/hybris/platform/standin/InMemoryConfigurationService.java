package de.hybris.platform.standin;

import de.hybris.platform.servicelayer.config.ConfigurationService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;

/**
 * Stand-in for SAP Commerce's configuration service: the settings of every extension's project.properties on the
 * class path, with the system properties over them.
 */
public class InMemoryConfigurationService implements ConfigurationService {

	private final Properties properties = new Properties();
	private final Configuration configuration = new MapConfiguration(properties);

	public InMemoryConfigurationService() throws IOException {
		for (final URL url : Collections.list(getClass().getClassLoader().getResources("project.properties"))) {
			try (InputStream in = url.openStream()) {
				properties.load(in);
			}
		}
		// Later class-path files override earlier ones for a key; local.properties is never read
		// here, unlike the platform.
		properties.putAll(System.getProperties());
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * @return the settings, for the wiring's placeholders
	 */
	public Properties getProperties() {
		return properties;
	}
}
