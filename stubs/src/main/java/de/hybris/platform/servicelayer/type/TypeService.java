package de.hybris.platform.servicelayer.type;

import de.hybris.platform.core.model.type.ComposedTypeModel;

/**
 * Stand-in for SAP Commerce's TypeService: only the members this project calls.
 */
public interface TypeService {

	ComposedTypeModel getComposedTypeForClass(Class<?> modelClass);

	ComposedTypeModel getComposedTypeForCode(String code);

	boolean isAssignableFrom(ComposedTypeModel superType, ComposedTypeModel type);
}
