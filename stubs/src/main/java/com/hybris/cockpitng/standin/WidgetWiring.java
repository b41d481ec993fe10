package com.hybris.cockpitng.standin;

import java.lang.reflect.Field;

import org.springframework.context.ApplicationContext;
import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * Stand-in for the Backoffice framework's wiring of widgets and editors: their <code>@Resource</code> fields from the
 * Spring beans, and their <code>@WireVariable</code> fields from the beans named as the fields.
 */
public final class WidgetWiring {

	private WidgetWiring() {
	}

	public static <T> T wire(final ApplicationContext context, final T widget) {
		context.getAutowireCapableBeanFactory().autowireBean(widget);
		for (Class<?> type = widget.getClass(); type != null; type = type.getSuperclass()) {
			for (final Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(WireVariable.class)) {
					field.setAccessible(true);
					try {
						field.set(widget, context.getBean(field.getName()));
					} catch (final IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return widget;
	}
}
