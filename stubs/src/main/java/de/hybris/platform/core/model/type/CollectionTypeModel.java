package de.hybris.platform.core.model.type;

/**
 * Stand-in for SAP Commerce's CollectionTypeModel: the type of a collection-valued attribute.
 */
public class CollectionTypeModel extends TypeModel {

	private static final long serialVersionUID = 1L;
}
