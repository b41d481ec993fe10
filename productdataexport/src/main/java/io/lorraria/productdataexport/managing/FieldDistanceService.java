package io.lorraria.productdataexport.managing;

import de.hybris.platform.category.model.CategoryModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This service is used in order to get the distance for a product vs a field config.
 */
public class FieldDistanceService {
	/**
	 * A missing filter counts as Integer.MAX_VALUE, so a weighted sum can exceed the int range. It
	 * is computed in BigInteger and clamped to this limit.
	 */
	private static final BigInteger OVERFLOW_LIMIT = BigInteger.valueOf(Integer.MAX_VALUE);
	private final TypeService typeService;
	private final Map<String, Integer> typeDistanceCache;

	/**
	 * @param typeService
	 *            the type service.
	 */
	public FieldDistanceService(final TypeService typeService) {
		this.typeService = typeService;
		this.typeDistanceCache = new HashMap<>();
	}

	/**
	 * Gets the total distance of a field config and a product.
	 *
	 * @param product
	 *            the product to analyze.
	 * @param fieldConfig
	 *            the field config mapped to it.
	 * @param exportConfig
	 *            the export config holding the type and category weights.
	 * @return the total calculated distance.
	 */
	public int getTotalDistance(final ProductModel product, final FieldConfig fieldConfig,
			final ExportConfig exportConfig) {
		int typeDistance = getTypeDistance(product, fieldConfig.getProductType());
		int categoryDistance = getCategoryDistance(product, fieldConfig.getProductCategory());
		// If either distance is -1 the config does not apply to the product, whatever the weights.
		if (typeDistance >= 0 && categoryDistance >= 0) {
			int typeWeight = exportConfig.getTypeWeight();
			int categoryWeight = exportConfig.getCategoryWeight();
			BigInteger weightedTypeDistance = BigInteger.valueOf(typeWeight).multiply(BigInteger.valueOf(typeDistance));
			BigInteger weightedCategoryDistance = BigInteger.valueOf(categoryWeight).multiply(BigInteger.valueOf(categoryDistance));
			BigInteger ret = weightedTypeDistance.add(weightedCategoryDistance);
			if (ret.compareTo(OVERFLOW_LIMIT) > 0) {
				// Return max integer if values exceed.
				return Integer.MAX_VALUE;
			}
			return ret.intValue();
		}
		return -1;
	}

	private int getTypeDistance(final ProductModel product, final ComposedTypeModel filterType) {
		if (filterType == null) {
			// no filter -> greatest possible size.
			return Integer.MAX_VALUE;
		}
		// Cached per Java model class and filter type code, because the distance depends only on
		// these two and not on the product instance.
		String cacheKey = generateCacheKey(product, filterType);
		Integer cachedDistance = this.typeDistanceCache.get(cacheKey);
		if (cachedDistance != null) {
			return cachedDistance.intValue();
		}
		final int typeDistance = determineTypeDistance(product.getClass(), filterType);
		this.typeDistanceCache.put(cacheKey, Integer.valueOf(typeDistance));
		return typeDistance;
	}

	private String generateCacheKey(final ProductModel product, final ComposedTypeModel filterType) {
		return product.getClass().getName() + "-" + filterType.getCode();
	}

	/**
	 * Returns the number of supertype steps from the product's type up to the filter type: 0 for
	 * the same type, 1 for its direct supertype. Returns -1 if the filter type is not reached
	 * before the walk leaves the Product type hierarchy.
	 */
	private int determineTypeDistance(final Class<?> productClass, final ComposedTypeModel filterType) {
		if (!ProductModel.class.isAssignableFrom(productClass)) {
			return -1;
		}

		ComposedTypeModel productComposedType = this.typeService.getComposedTypeForClass(ProductModel.class);
		int distance = 0;
		ComposedTypeModel current = this.typeService.getComposedTypeForClass(productClass);
		while (this.typeService.isAssignableFrom(productComposedType, current)) {
			if (current.getCode().equals(filterType.getCode())) {
				return distance;
			}
			distance++;
			current = current.getSuperType();
		}
		return -1;
	}

	/**
	 * Searches the supercategories level by level: 0 when the filter category is a direct
	 * supercategory, 1 when it is a supercategory of one of those, and so on. Returns -1 once a
	 * level is empty.
	 */
	private int getCategoryDistance(final ProductModel product, final CategoryModel filterCategory) {
		if (filterCategory == null) {
			// no filter -> greatest possible size.
			return Integer.MAX_VALUE;
		}
		int distance = 0;
		Collection<CategoryModel> superCategories = product.getSupercategories();
		while (!superCategories.isEmpty()) {
			if (superCategories.contains(filterCategory)) {
				return distance;
			}
			distance++;
			// get the supercategories of the supercategories of the current level.
			superCategories = getNextSuperCategories(superCategories);
		}
		return -1;
	}

	private List<CategoryModel> getNextSuperCategories(final Collection<CategoryModel> supercategories) {
		return supercategories.stream().map(CategoryModel::getSupercategories).flatMap(Collection::stream)
				.collect(Collectors.toList());
	}
}
