/*
 * Tests the API product delta service with SHA-512 and a mocked DAO: generated hashes, change
 * detection for a missing, different or equal stored hash, and that digesting differs when
 * attributes are added.
 */
package io.lorraria.productdataexport.delta;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Optional.empty;
import static java.util.Optional.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.when;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.api.ApiExportProduct;
import io.lorraria.productdataexport.api.ApiVersion;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ApiProductDeltaServiceTest {

	/**
	 * Expected hash in the hex form produced by makeHashReadable, not the raw hash string.
	 */
	private static final String READABLE_HASH = "cf83efbfbd357eefb8bdefbfbd542850efbfbd6defbfbd07efbfbd20efbfbd050b5715dc83efbfbdefbfbd21efbfbd6cefbfbdefbfbd47efbfbdefbfbd3c5defbfbdefbfbdefbfbdefbfbd18d2877eefbfbd2f63efbfbd31efbfbd47417aefbfbdefbfbd38327aefbfbd27efbfbd3e";
	private ApiProductDeltaService deltaService;
	private ExportContext exportContext;

	@Mock
	private ProductCronjobExportHashDao productCronjobExportHashDao;
	@Mock
	private ApiExportProduct apiProduct;
	@Mock
	private ProductModel product;
	@Mock
	private ExportCronJobModel cronJob;

	@Before
	public void setUp() throws NoSuchAlgorithmException {
		// SHA-512 must match the algorithm READABLE_HASH was produced with.
		deltaService = new ApiProductDeltaService(productCronjobExportHashDao, "SHA-512");
		exportContext = new ExportContext(cronJob);
	}

	@Test
	public void testFirstHashCreation() {
		// The mocked product's entry stream is empty under Mockito defaults, so every test here
		// hashes the same input.
		final String hash = deltaService.generateHash(apiProduct);
		// Setters on the mock keep nothing, so the getter is stubbed with the generated hash.
		when(apiProduct.getContentHash()).thenReturn(hash);
		// No stored hash models a product never exported by this cron job.
		doReturn(empty()).when(productCronjobExportHashDao).getHash(product, exportContext);

		final boolean result = deltaService.isHashChanged(product, exportContext, apiProduct);

		assertTrue(result);
		assertEquals(READABLE_HASH, makeHashReadable(apiProduct.getContentHash()));
	}

	@Test
	public void testHashChanged() {
		final String hash = deltaService.generateHash(apiProduct);
		when(apiProduct.getContentHash()).thenReturn(hash);
		// Any stored value other than the new hash must count as changed.
		doReturn(of("dummyHash")).when(productCronjobExportHashDao).getHash(product, exportContext);

		final boolean result = deltaService.isHashChanged(product, exportContext, apiProduct);

		assertTrue(result);
		assertEquals(READABLE_HASH, makeHashReadable(apiProduct.getContentHash()));
	}

	@Test
	public void testHashNotChanged() {
		final String expectedHash = deltaService.generateHash(apiProduct);
		when(apiProduct.getContentHash()).thenReturn(expectedHash);
		// Storing the very hash just generated must report no change.
		doReturn(of(expectedHash)).when(productCronjobExportHashDao).getHash(product, exportContext);

		final boolean result = deltaService.isHashChanged(product, exportContext, apiProduct);

		assertFalse(result);
	}

	@Test
	public void testGenerateSha512Hash() {
		final String hash = deltaService.generateHash(apiProduct);

		assertEquals(READABLE_HASH, makeHashReadable(hash));
	}

	@Test
	public void testDigestCreation() throws NoSuchAlgorithmException {
		// A SHA-256 digest is driven directly through digestContent, outside generateHash.
		final MessageDigest digest = MessageDigest.getInstance("SHA-256");
		final ApiExportProduct product = new ApiExportProduct(ApiVersion.V0_2);
		product.putAttribute("test1", "testValue1");

		deltaService.digestContent(product, digest);
		// digest() also resets the digest, so the second round hashes all three attributes from a
		// clean state.
		final byte[] digested = digest.digest();
		final String digestedString = new String(digested, UTF_8);

		product.putAttribute("test2", "testValue2");
		// A null value is included to check that digesting does not fail on it.
		product.putAttribute("empty", null);

		deltaService.digestContent(product, digest);

		final byte[] digested2 = digest.digest();
		final String digestedString2 = new String(digested2, UTF_8);

		assertNotEquals(digested, digested2);
		assertNotEquals(digestedString, digestedString2);
	}

	private String makeHashReadable(String hash) {
		// Re-encodes the hash string as UTF-8 and writes each byte as two lowercase hex digits;
		// adding 0x100 keeps leading zeros, so byte 0x0a becomes 10a and then 0a.
		final byte[] hashBytes = hash.getBytes(UTF_8);
		final StringBuilder builder = new StringBuilder();
		for (int i = 0; i < hashBytes.length; i++){
			builder.append(Integer.toString( (hashBytes[i] & 0xff) + 0x100, 16).substring( 1 ));
		}

		return builder.toString();
	}
}
