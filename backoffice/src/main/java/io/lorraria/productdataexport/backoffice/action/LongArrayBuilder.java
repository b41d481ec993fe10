package io.lorraria.productdataexport.backoffice.action;

import com.hybris.cockpitng.search.data.pageable.Pageable;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

import org.apache.log4j.Logger;

/**
 * Poor man's {@link java.util.ArrayList} for primitive longs that builds up an internal long[] and only reallocates it
 * when it runs out of space.
 */
final class LongArrayBuilder
{
	private long[] array;
	private int current;

	/**
	 * Creates a new builder with an internal array of the initial {@code size}. If {@link #append(long)} is called more
	 * than {@code size} times the array will automatically increase to accommodate the input.
	 *
	 * @param size
	 *           the initial size of the array after instantiation.
	 */
	LongArrayBuilder(final int size)
	{
		// The size must be positive if append will be called. Growth doubles the length, and
		// doubling zero stays zero.
		array = new long[size];
	}

	/**
	 * Adds given element as the next in the internal list. Array will be {@link System#arraycopy(Object, int, Object,
	 * int, int) copied} into a larger replacement if the initial size is not large enough to accommodate all
	 * {@link #append(long)}s.
	 *
	 * @param next
	 *           another item to add to the list.
	 */
	void append(final long next)
	{
		if (current == array.length)
		{
			Logger.getLogger(getClass()).debug("Overfilling array. Extending size.");

			// grow size of array
			final long[] newArray = new long[array.length * 2];
			System.arraycopy(array, 0, newArray, 0, current);
			array = newArray;
		}
		array[current++] = next;
	}

	/**
	 * @return an array holding exactly the {@link #append(long)}ed elements. If the array was filled exactly(!) the
	 *         original internal array will be returned (no copy, no allocation), otherwise a cropped copy.
	 */
	long[] build()
	{
		// The returned array may be the builder's own storage. Appending after build can then
		// change what the caller holds.
		if (current == array.length)
		{
			return array;
		}

		Logger.getLogger(getClass()).debug("Underfilled array (" + current + " < " + array.length + ")");

		// create appropriate size array and crop off excess elements
		final long[] ret = new long[current];
		System.arraycopy(array, 0, ret, 0, current);
		return ret;
	}

	/**
	 * Extracts the PKs of all products contained in the given pageable.
	 *
	 * @param exportData
	 *           pageable whose results are investigated.
	 *
	 * @return a primitive long array holding the PKs of the products given with {@code exportData}.
	 */
	static long[] extractProductPKs(final Pageable<ItemModel> exportData)
	{
		// The pageable's total count is the upper bound of PKs, so it is used as the initial
		// capacity.
		if (exportData.getTotalCount() == 0)
		{
			// no need to construct the builder if no elements will be put inside anyway
			return new long[0];
		}

		final LongArrayBuilder ret = new LongArrayBuilder(exportData.getTotalCount());
		// Non-products are filtered out, so build() usually returns a cropped copy. For example,
		// 10 results with 7 products give an array of length 7.
		exportData.
				getAllResults().
				stream().
				// keep only products
				filter(item -> item instanceof ProductModel).
				// collect their PKs as primitive longs
				forEach(item -> ret.append(item.getPk().getLongValue()));

		return ret.build();
	}

}
