/*
 * Computes a content hash for an export item and compares it with the hash stored for the same
 * product and export cron job. Callers run enrichWithHash first, which goes through generateHash
 * and the subclass's digestContent; isHashChanged then reads the stored hash from the DAO and
 * compares the two.
 */
package io.lorraria.productdataexport.delta;

import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.managing.ExportContext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;

import org.apache.log4j.Logger;
import org.springframework.util.StopWatch;

public abstract class AbstractDeltaService<T extends DeltaAble> {

	private final ProductCronjobExportHashDao productCronjobExportHashDao;
	private final String algorithm;

	public AbstractDeltaService(ProductCronjobExportHashDao productCronjobExportHashDao, String algorithm) throws NoSuchAlgorithmException {
		this.productCronjobExportHashDao = productCronjobExportHashDao;
		// Resolving the name here makes an unknown algorithm fail at construction rather than on
		// the first hash.
		this.algorithm = MessageDigest.getInstance(algorithm).getAlgorithm();
	}

	public void enrichWithHash(T source) {
		source.setContentHash(generateHash(source));
	}

	public boolean isHashChanged(ProductModel product, ExportContext context, T source) {
		// The hash must already be set, as enrichWithHash does.
		if (source == null || source.getContentHash() == null) {
			throw new IllegalStateException("Content hash required.");
		}
		final Optional<String> oldHash = productCronjobExportHashDao.getHash(product, context);
		final String newHash = source.getContentHash();
		// True when no hash is stored yet or when the stored one differs.
		return oldHash.isEmpty() || (oldHash.isPresent() && !oldHash.get().equals(newHash));
	}

	protected abstract void digestContent(T source, MessageDigest messageDigest);

	String generateHash(T source) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start("hash generation");
		try {
			// A fresh digest per call means no digest state is shared between calls.
			final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			digestContent(source, messageDigest);
			return new String(messageDigest.digest(), StandardCharsets.UTF_8 );
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Algoritm not supported: " + algorithm, e);
		} finally {
			stopWatch.stop();
			Logger.getLogger(getClass()).debug("Hash generation took " + stopWatch.getTotalTimeSeconds() + " seconds.");
		}
	}
}
