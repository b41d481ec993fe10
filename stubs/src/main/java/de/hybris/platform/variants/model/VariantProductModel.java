package de.hybris.platform.variants.model;

import de.hybris.platform.core.model.product.ProductModel;

/**
 * Stand-in for SAP Commerce's VariantProductModel: the platform's subtype of Product.
 */
public class VariantProductModel extends ProductModel {

	/**
	 * This stub adds no members, while the SAP Commerce model also carries its base product.
	 */
	private static final long serialVersionUID = 1L;
}
