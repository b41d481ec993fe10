/*
 * Builds composed types in memory from the subclasses of ItemModel found in the given packages,
 * coding each by its simple class name with a trailing "Model" removed. getComposedTypeForClass
 * caches each type before resolving its supertype and attributes, so a type that refers to itself
 * reuses the cached entry. It links each type to its supertype and subtypes and registers the pair
 * with TypeManager. Attribute descriptors come from String constants that have a matching getter,
 * marked localized when a Locale overload exists.
 */
package de.hybris.platform.standin;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.jalo.type.TypeManager;
import de.hybris.platform.servicelayer.type.TypeService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * Stand-in for SAP Commerce's type service: the composed types are made from the model classes found under the given
 * packages (type code: the class name less "Model"), their attribute descriptors from each class's qualifier
 * constants and getters.
 */
public class InMemoryTypeService implements TypeService {

	private final Map<Class<?>, ComposedTypeModel> types = new ConcurrentHashMap<>();

	public InMemoryTypeService(final String... basePackages) throws ClassNotFoundException {
		final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(ItemModel.class));
		for (final String basePackage : basePackages) {
			for (final BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
				getComposedTypeForClass(Class.forName(candidate.getBeanClassName()));
			}
		}
	}

	@Override
	public synchronized ComposedTypeModel getComposedTypeForClass(final Class<?> modelClass) {
		final ComposedTypeModel known = types.get(modelClass);
		if (known != null) {
			return known;
		}
		final ComposedTypeModel type = new ComposedTypeModel();
		type.setCode(modelClass.getSimpleName().replaceFirst("Model$", ""));
		types.put(modelClass, type);
		if (modelClass != ItemModel.class) {
			final ComposedTypeModel superType = getComposedTypeForClass(modelClass.getSuperclass());
			type.setSuperType(superType);
			final List<ComposedTypeModel> subtypes = new ArrayList<>(superType.getSubtypes());
			subtypes.add(type);
			superType.setSubtypes(subtypes);
			TypeManager.getInstance().register(type.getCode(), superType.getCode());
		}
		type.setDeclaredattributedescriptors(createAttributeDescriptors(modelClass, type));
		return type;
	}

	@Override
	public ComposedTypeModel getComposedTypeForCode(final String code) {
		return types.values().stream().filter(type -> type.getCode().equals(code)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown type " + code));
	}

	@Override
	public boolean isAssignableFrom(final ComposedTypeModel superType, final ComposedTypeModel type) {
		for (ComposedTypeModel current = type; current != null; current = current.getSuperType()) {
			if (current.getCode().equals(superType.getCode())) {
				return true;
			}
		}
		return false;
	}

	private List<AttributeDescriptorModel> createAttributeDescriptors(final Class<?> modelClass,
			final ComposedTypeModel type) {
		final List<AttributeDescriptorModel> descriptors = new ArrayList<>();
		for (final Field field : modelClass.getDeclaredFields()) {
			final int constant = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
			if ((field.getModifiers() & constant) != constant || field.getType() != String.class) {
				continue;
			}
			try {
				final String qualifier = (String) field.get(null);
				final Method getter = findGetter(modelClass, qualifier);
				if (getter != null) {
					final AttributeDescriptorModel descriptor = new AttributeDescriptorModel();
					descriptor.setQualifier(qualifier);
					descriptor.setEnclosingType(type);
					descriptor.setAttributeType(createAttributeType(getter.getReturnType()));
					descriptor.setLocalized(isLocalized(modelClass, getter.getName()));
					descriptor.setReadable(Boolean.TRUE);
					descriptors.add(descriptor);
				}
			} catch (final IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return descriptors;
	}

	private static Method findGetter(final Class<?> modelClass, final String qualifier) {
		final String name = Character.toUpperCase(qualifier.charAt(0)) + qualifier.substring(1);
		for (final Method method : modelClass.getDeclaredMethods()) {
			if (method.getParameterCount() == 0
					&& (method.getName().equals("get" + name) || method.getName().equals("is" + name))) {
				return method;
			}
		}
		return null;
	}

	private static boolean isLocalized(final Class<?> modelClass, final String getter) {
		try {
			modelClass.getDeclaredMethod(getter, Locale.class);
			return true;
		} catch (final NoSuchMethodException e) {
			return false;
		}
	}

	private TypeModel createAttributeType(final Class<?> valueClass) {
		if (ItemModel.class.isAssignableFrom(valueClass)) {
			return getComposedTypeForClass(valueClass);
		}
		final TypeModel type = Collection.class.isAssignableFrom(valueClass) ? new CollectionTypeModel() : new TypeModel();
		type.setCode(valueClass.getName());
		return type;
	}
}
