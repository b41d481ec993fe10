package com.hybris.cockpitng.actions;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the Backoffice framework's ActionContext: the data an action is performed on, and the labels of the
 * action's label file.
 *
 * @param <T> type of the data
 */
public class ActionContext<T> {

	private final T data;
	private final Properties labels = new Properties();

	/**
	 * @param data the data the action is performed on
	 * @param labelsResource class path resource of the action's label file
	 */
	public ActionContext(final T data, final String labelsResource) {
		this.data = data;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(labelsResource)) {
			labels.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public T getData() {
		return data;
	}

	public String getLabel(final String key) {
		return labels.getProperty(key, key);
	}
}
