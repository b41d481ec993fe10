package io.lorraria.example;

import de.hybris.platform.core.model.product.ProductModel;

/**
 * Model of an example subtype of Product, as a shop's own extension would add one.
 */
public class ApparelProductModel extends ProductModel {

	private static final long serialVersionUID = 1L;
}
