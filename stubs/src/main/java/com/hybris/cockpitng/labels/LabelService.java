package com.hybris.cockpitng.labels;

/**
 * Stand-in for the Backoffice framework's LabelService: the label of an object, or of a type or attribute key such as
 * <code>Product.code</code>.
 */
public interface LabelService {

	String getObjectLabel(Object object);
}
