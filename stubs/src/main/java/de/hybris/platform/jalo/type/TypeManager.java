package de.hybris.platform.jalo.type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for SAP Commerce's jalo TypeManager: the composed types by code, as the type service registers them.
 */
public class TypeManager {

	private static final TypeManager INSTANCE = new TypeManager();

	private final Map<String, ComposedType> types = new ConcurrentHashMap<>();

	public static TypeManager getInstance() {
		return INSTANCE;
	}

	public ComposedType getComposedType(final String code) {
		return types.computeIfAbsent(code, key -> new ComposedType(key, null));
	}

	/**
	 * Registers a type with its supertype; called by the stand-in's type service.
	 */
	public void register(final String code, final String superTypeCode) {
		types.put(code, new ComposedType(code, superTypeCode == null ? null : getComposedType(superTypeCode)));
	}
}
