package de.hybris.platform.jalo.type;

import de.hybris.platform.jalo.GenericItem;

/**
 * Stand-in for SAP Commerce's jalo ComposedType: a type of the type system, known by its code and its supertype.
 */
public class ComposedType extends GenericItem {

	private final String code;
	private final ComposedType superType;

	public ComposedType(final String code, final ComposedType superType) {
		this.code = code;
		this.superType = superType;
	}

	public boolean isAssignableFrom(final ComposedType type) {
		for (ComposedType current = type; current != null; current = current.superType) {
			if (current.code.equals(code)) {
				return true;
			}
		}
		return false;
	}
}
