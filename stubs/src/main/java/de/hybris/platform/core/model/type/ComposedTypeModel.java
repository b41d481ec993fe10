package de.hybris.platform.core.model.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for SAP Commerce's ComposedTypeModel: keeps its values by qualifier. Only the members this project calls.
 */
public class ComposedTypeModel extends TypeModel {

	private static final long serialVersionUID = 1L;

	public static final String SUPERTYPE = "superType";
	public static final String SUBTYPES = "subtypes";
	public static final String DECLAREDATTRIBUTEDESCRIPTORS = "declaredattributedescriptors";

	public ComposedTypeModel getSuperType() {
		return getProperty(SUPERTYPE);
	}

	public void setSuperType(final ComposedTypeModel value) {
		setProperty(SUPERTYPE, value);
	}

	public Collection<ComposedTypeModel> getSubtypes() {
		return getCollection(SUBTYPES);
	}

	public void setSubtypes(final Collection<ComposedTypeModel> value) {
		setProperty(SUBTYPES, value);
	}

	public Collection<AttributeDescriptorModel> getDeclaredattributedescriptors() {
		return getCollection(DECLAREDATTRIBUTEDESCRIPTORS);
	}

	public void setDeclaredattributedescriptors(final Collection<AttributeDescriptorModel> value) {
		setProperty(DECLAREDATTRIBUTEDESCRIPTORS, value);
	}

	/**
	 * @return the subtypes and, recursively, theirs
	 */
	public Collection<ComposedTypeModel> getAllSubTypes() {
		final List<ComposedTypeModel> all = new ArrayList<>();
		for (final ComposedTypeModel subtype : getSubtypes()) {
			all.add(subtype);
			all.addAll(subtype.getAllSubTypes());
		}
		return all;
	}
}
