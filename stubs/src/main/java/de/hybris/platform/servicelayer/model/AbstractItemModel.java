package de.hybris.platform.servicelayer.model;

import de.hybris.platform.core.PK;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * Stand-in for SAP Commerce's AbstractItemModel: keeps the item's values by qualifier, localized ones per locale.
 * Localized getters without a locale read the locale of the current session; dynamic attributes are computed by
 * their attribute handler.
 */
public abstract class AbstractItemModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final ThreadLocal<Locale> SESSION_LOCALE = new InheritableThreadLocal<>();
	private static volatile BiFunction<AbstractItemModel, String, Object> dynamicAttributeResolver;

	private final Map<String, Object> values = new ConcurrentHashMap<>();
	private final Map<String, Map<Locale, Object>> localizedValues = new ConcurrentHashMap<>();
	private PK pk;

	public PK getPk() {
		return pk;
	}

	/**
	 * Set by the model service when the item is saved for the first time.
	 */
	public void setPk(final PK pk) {
		this.pk = pk;
	}

	public String getItemtype() {
		final String name = getClass().getSimpleName();
		return name.endsWith("Model") ? name.substring(0, name.length() - "Model".length()) : name;
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(final String qualifier) {
		return (T) values.get(qualifier);
	}

	public void setProperty(final String qualifier, final Object value) {
		if (value == null) {
			values.remove(qualifier);
		} else {
			values.put(qualifier, value);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(final String qualifier, final Locale locale) {
		final Map<Locale, Object> map = localizedValues.get(qualifier);
		return map == null || locale == null ? null : (T) map.get(locale);
	}

	public void setProperty(final String qualifier, final Locale locale, final Object value) {
		final Map<Locale, Object> map = localizedValues.computeIfAbsent(qualifier, key -> new ConcurrentHashMap<>());
		if (value == null) {
			map.remove(locale);
		} else {
			map.put(locale, value);
		}
	}

	protected <T> List<T> getList(final String qualifier) {
		final List<T> list = getProperty(qualifier);
		return list == null ? Collections.emptyList() : list;
	}

	protected <T> Set<T> getSet(final String qualifier) {
		final Set<T> set = getProperty(qualifier);
		return set == null ? Collections.emptySet() : set;
	}

	protected <T> Collection<T> getCollection(final String qualifier) {
		final Collection<T> collection = getProperty(qualifier);
		return collection == null ? Collections.emptyList() : collection;
	}

	/**
	 * The value of a dynamic attribute, computed by the attribute handler bean of that name.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getDynamicValue(final String attributeHandler) {
		// Until the model service sets a resolver, every dynamic attribute reads as null here.
		return dynamicAttributeResolver == null ? null : (T) dynamicAttributeResolver.apply(this, attributeHandler);
	}

	/**
	 * Set by the model service: resolves a dynamic attribute by its model and the name of its attribute handler bean.
	 */
	public static void setDynamicAttributeResolver(final BiFunction<AbstractItemModel, String, Object> resolver) {
		dynamicAttributeResolver = resolver;
	}

	public static void setSessionLocale(final Locale locale) {
		SESSION_LOCALE.set(locale);
	}

	protected static Locale getSessionLocale() {
		final Locale locale = SESSION_LOCALE.get();
		// Without a session locale, localized getters here read English; the platform takes the
		// locale from the session language instead.
		return locale == null ? Locale.ENGLISH : locale;
	}

	@Override
	public String toString() {
		return getItemtype() + " (" + pk + ")";
	}
}
