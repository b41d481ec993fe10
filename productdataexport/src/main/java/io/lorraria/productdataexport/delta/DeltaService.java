/*
 * Contract for hashing an item and checking that hash against the one stored for a product and
 * export run.
 */
package io.lorraria.productdataexport.delta;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.managing.ExportContext;

public interface DeltaService<T extends DeltaAble> {

	void enrichWithHash(T source);

	boolean isHashChanged(ProductModel product, ExportContext context, T source);
}
