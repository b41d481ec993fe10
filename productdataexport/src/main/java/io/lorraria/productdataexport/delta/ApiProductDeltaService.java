/*
 * Hashes an API export product from its entries, with each key and value joined and UTF-8 encoded.
 */
package io.lorraria.productdataexport.delta;

import io.lorraria.productdataexport.api.ApiExportProduct;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApiProductDeltaService extends AbstractDeltaService<ApiExportProduct> implements DeltaService<ApiExportProduct> {

	public ApiProductDeltaService(ProductCronjobExportHashDao productCronjobExportHashDao, String algorithm) throws NoSuchAlgorithmException {
		super(productCronjobExportHashDao, algorithm);
	}

	@Override
	protected void digestContent(ApiExportProduct source, MessageDigest messageDigest) {
		// A null source feeds nothing, which leaves the digest of empty input.
		if (source == null) {
			return;
		}

		// Entries are fed in the order the stream yields them, with no separator between key and
		// value.
		source.getEntryStream()
				.map(entry -> entry.getKey() + entry.getValue())
				.map(value -> value.getBytes(StandardCharsets.UTF_8))
				.forEach(messageDigest::update);
	}
}
