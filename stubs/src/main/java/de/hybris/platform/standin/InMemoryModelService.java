package de.hybris.platform.standin;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.interceptor.InitDefaultsInterceptor;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.PrepareInterceptor;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;
import de.hybris.platform.servicelayer.interceptor.impl.InterceptorMapping;
import de.hybris.platform.servicelayer.model.AbstractItemModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.model.attribute.DynamicAttributeHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for SAP Commerce's model service, in memory: creates, saves and loads models by PK, and runs the
 * interceptors that the wiring maps to a model's type or one of its supertypes (init defaults on create, prepare then
 * validate on save); a created model gets the default values of its type. Attributes are read by qualifier through
 * the model's getters.
 */
public class InMemoryModelService implements ModelService, ApplicationContextAware {

	private static final InterceptorContext CONTEXT = new InterceptorContext() {
	};

	private final AtomicLong pkCounter = new AtomicLong(1000);
	private final Map<PK, AbstractItemModel> models = new ConcurrentSkipListMap<>(
			(first, second) -> Long.compare(first.getLongValue(), second.getLongValue()));
	private ApplicationContext applicationContext;

	@Override
	public <T> T create(final Class<T> modelClass) {
		try {
			final T model = modelClass.getDeclaredConstructor().newInstance();
			applyDefaultValues((AbstractItemModel) model);
			for (final InitDefaultsInterceptor<Object> interceptor : this.<InitDefaultsInterceptor<Object>> interceptors(model,
					InitDefaultsInterceptor.class)) {
				interceptor.onInitDefaults(model, CONTEXT);
			}
			return model;
		} catch (final ReflectiveOperationException | InterceptorException e) {
			throw new IllegalStateException("Could not create " + modelClass.getName(), e);
		}
	}

	@Override
	public void save(final Object model) {
		try {
			for (final PrepareInterceptor<Object> interceptor : this.<PrepareInterceptor<Object>> interceptors(model,
					PrepareInterceptor.class)) {
				interceptor.onPrepare(model, CONTEXT);
			}
			for (final ValidateInterceptor<Object> interceptor : this.<ValidateInterceptor<Object>> interceptors(model,
					ValidateInterceptor.class)) {
				interceptor.onValidate(model, CONTEXT);
			}
		} catch (final InterceptorException e) {
			throw new ModelSavingException(e.getMessage(), e);
		}
		final AbstractItemModel item = (AbstractItemModel) model;
		if (item.getPk() == null) {
			item.setPk(PK.fromLong(pkCounter.incrementAndGet()));
		}
		if (item instanceof ItemModel) {
			((ItemModel) item).setModifiedtime(new Date());
		}
		models.put(item.getPk(), item);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(final PK pk) {
		final AbstractItemModel model = models.get(pk);
		if (model == null) {
			throw new ModelLoadingException("No item with PK " + pk);
		}
		return (T) model;
	}

	/**
	 * The models are the stored items themselves: there is nothing to reload.
	 */
	@Override
	public void refresh(final Object model) {
		// nothing to reload
	}

	@Override
	public void detach(final Object model) {
		// no session cache to leave
	}

	@Override
	public void detachAll() {
		// no session cache to leave
	}

	@Override
	public <T> T getAttributeValue(final Object model, final String qualifier) {
		return invokeGetter(model, qualifier, null);
	}

	@Override
	public <T> T getAttributeValue(final Object model, final String qualifier, final Locale locale) {
		return invokeGetter(model, qualifier, locale);
	}

	/**
	 * The jalo item of the model: of the jalo class named as the model's class or, failing that, its nearest superclass.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getSource(final Object model) {
		for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
			final String name = type.getName().replaceFirst("\\.model\\.(.*)Model$", ".jalo.$1");
			try {
				final Item item = (Item) Class.forName(name).getDeclaredConstructor().newInstance();
				item.setModel((AbstractItemModel) model);
				return (T) item;
			} catch (final ReflectiveOperationException | ClassCastException e) {
				// no such concrete jalo class, try the superclass
			}
		}
		return null;
	}

	/**
	 * @return every saved model, in the order of their PKs
	 */
	public Collection<AbstractItemModel> getAll() {
		return models.values();
	}

	/**
	 * @return <code>true</code> if the model's class or one of its superclasses is the model class of the type
	 */
	static boolean isOfType(final Object model, final String typeCode) {
		for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
			if ((typeCode + "Model").equals(type.getSimpleName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the default values of the type system: a model class's constant <code>DEFAULT_X</code> is the default of
	 * the attribute whose qualifier its constant <code>X</code> holds; a subclass's default comes first.
	 */
	private static void applyDefaultValues(final AbstractItemModel model) throws ReflectiveOperationException {
		for (Class<?> type = model.getClass(); type != AbstractItemModel.class; type = type.getSuperclass()) {
			for (final Field field : type.getDeclaredFields()) {
				if (field.getName().startsWith("DEFAULT_") && Modifier.isStatic(field.getModifiers())) {
					final String qualifier = (String) model.getClass().getField(field.getName().substring(8)).get(null);
					if (model.getProperty(qualifier) == null) {
						model.setProperty(qualifier, field.get(null));
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <I> List<I> interceptors(final Object model, final Class<?> kind) {
		final List<I> result = new ArrayList<>();
		for (final InterceptorMapping mapping : applicationContext.getBeansOfType(InterceptorMapping.class).values()) {
			if (kind.isInstance(mapping.getInterceptor()) && isOfType(model, mapping.getTypeCode())) {
				result.add((I) mapping.getInterceptor());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private <T> T invokeGetter(final Object model, final String qualifier, final Locale locale) {
		final String name = Character.toUpperCase(qualifier.charAt(0)) + qualifier.substring(1);
		for (final Method method : model.getClass().getMethods()) {
			final boolean getter = method.getName().equals("get" + name) || method.getName().equals("is" + name);
			final int parameters = locale == null ? 0 : 1;
			if (getter && method.getParameterCount() == parameters) {
				try {
					return (T) (locale == null ? method.invoke(model) : method.invoke(model, locale));
				} catch (final IllegalAccessException | InvocationTargetException e) {
					throw new IllegalStateException("Could not read " + qualifier + " of " + model, e);
				}
			}
		}
		final AbstractItemModel item = (AbstractItemModel) model;
		return locale == null ? item.getProperty(qualifier) : item.getProperty(qualifier, locale);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setApplicationContext(final ApplicationContext context) throws BeansException {
		applicationContext = context;
		AbstractItemModel.setDynamicAttributeResolver((model, handler) -> context
				.getBean(handler, DynamicAttributeHandler.class).get(model));
	}
}
