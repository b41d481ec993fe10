/*
 * Checks RestApiClientSupport's HTTP client setup, its ndjson MIME check and its ndjson
 * serialization. The client tests read back the RetryInterceptor and timeouts from a real
 * OkHttpClient, with inputs above and below the minimums. The serialization tests use map-like
 * Product objects from createProduct and expect each record on its own line ending in CRLF.
 */
package io.lorraria.productdataexport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.OkHttpClient;

import de.hybris.bootstrap.annotations.UnitTest;

import io.lorraria.productdataexport.api.v0_2.model.Product;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;

@UnitTest
public class RestApiClientSupportTest {

	private RestApiClientSupport resApiClientSupport;

	@Before
	public void setUp() {
		resApiClientSupport = new RestApiClientSupport();
	}

	@Test
	public void testInitHttpClient() {
		final int maxRetries = 5;
		final int connectionTimeOut = 20;
		final int readTimeOut = 21;
		final int writeTimeOut = 22;

		final OkHttpClient okHttpClient = new OkHttpClient();
		this.resApiClientSupport.initHttpClient(okHttpClient, maxRetries, connectionTimeOut, readTimeOut, writeTimeOut);

		final Optional<RetryInterceptor> retryInterceptor = okHttpClient.interceptors().stream()
				.filter(RetryInterceptor.class::isInstance).map(RetryInterceptor.class::cast).findAny();

		assertTrue(retryInterceptor.isPresent());
		assertEquals(maxRetries, retryInterceptor.get().getMaxRetries());
		// Timeouts go in as seconds but the client reports milliseconds, hence the factor 1000.
		assertEquals(connectionTimeOut * 1000, okHttpClient.getConnectTimeout());
		assertEquals(readTimeOut * 1000, okHttpClient.getReadTimeout());
		assertEquals(writeTimeOut * 1000, okHttpClient.getWriteTimeout());
	}

	@Test
	public void testInitHttpClientWithMinValues() {
		// -1 retries is raised to MIN_RETRY 5, which also keeps the interceptor constructor from
		// rejecting it, and 0 s timeouts are raised to MIN_TIMEOUT 10.
		final int maxRetries = -1;
		final int connectionTimeOut = 0;
		final int readTimeOut = 0;
		final int writeTimeOut = 0;

		final OkHttpClient okHttpClient = new OkHttpClient();
		this.resApiClientSupport.initHttpClient(okHttpClient, maxRetries, connectionTimeOut, readTimeOut, writeTimeOut);

		final Optional<RetryInterceptor> retryInterceptor = okHttpClient.interceptors().stream()
				.filter(RetryInterceptor.class::isInstance).map(RetryInterceptor.class::cast).findAny();

		assertTrue(retryInterceptor.isPresent());
		assertEquals(5, retryInterceptor.get().getMaxRetries());
		assertEquals(10 * 1000, okHttpClient.getConnectTimeout());
		assertEquals(10 * 1000, okHttpClient.getReadTimeout());
		assertEquals(10 * 1000, okHttpClient.getWriteTimeout());
	}

	@Test
	public void nullIsNotNDJsonMime() {
		// when
		final boolean result = this.resApiClientSupport.isNDJsonMime(null);

		// then
		assertFalse(result);
	}

	@Test
	public void emptyIsNotNDJsonMime() {
		// when
		final boolean result = this.resApiClientSupport.isNDJsonMime("");

		// then
		assertFalse(result);
	}

	@Test
	public void applicationJsonIsNotNDJsonMime() {
		// when
		final boolean result = this.resApiClientSupport.isNDJsonMime("application/json");

		// then
		assertFalse(result);
	}

	@Test
	public void genericAllIsNDJsonMime() {
		// when
		final boolean result = this.resApiClientSupport.isNDJsonMime("*/*");

		// then
		assertTrue(result);
	}

	@Test
	public void applicationXNdjsonIsNDJsonMime() {
		// when
		final boolean result = this.resApiClientSupport.isNDJsonMime("application/x-ndjson");

		// then
		assertTrue(result);
	}

	@Test
	public void applicationXNdjsonWithSemicolonIsNDJsonMime() {
		// when
		final boolean result = this.resApiClientSupport.isNDJsonMime("application/x-ndjson;");

		// then
		assertTrue(result);
	}

	@Test
	public void serializeEmptyProductToNDJson() throws IOException {
		// given
		final Object product = new Product();

		// when
		final String serialized = this.resApiClientSupport.toNDJson(product);

		// then
		assertEquals("{}\r\n", serialized);
	}

	@Test
	public void serializeProductToNDJson() throws IOException {
		// given
		final Object product = this.createProduct("", 2);

		// when
		final String serialized = this.resApiClientSupport.toNDJson(product);

		// then
		assertTrue(serialized.startsWith("{"));
		assertTrue(serialized.endsWith("}\r\n"));
		assertTrue(serialized.contains("\"key0\":\"value0\""));
		assertTrue(serialized.contains("\"key1\":\"value1\""));
	}

	@Test
	public void serializeNullToNDJson() throws IOException {
		// given
		final Object product = null;

		// when
		final String serialized = this.resApiClientSupport.toNDJson(product);

		// then
		assertNull(serialized);
	}

	@Test
	public void serializeEmptyProductListToNDJson() throws IOException {
		// given
		final Object list = Collections.emptyList();

		// when
		final String serialized = this.resApiClientSupport.toNDJson(list);

		// then
		assertEquals("", serialized);
	}

	@Test
	public void serializeProductListToNDJson() throws IOException {
		// given
		final Object product1 = this.createProduct("0_", 1);
		final Object product2 = this.createProduct("1_", 1);
		final Object product3 = this.createProduct("2_", 1);
		final List list = Arrays.asList(product1, product2, product3);

		// when
		final String serialized = this.resApiClientSupport.toNDJson(list);

		// then
		final String[] lines = serialized.split("\r\n");
		// split drops the trailing empty string after the last CRLF, and sorting makes the checks
		// independent of output order.
		Arrays.sort(lines);
		assertEquals("{\"0_key0\":\"0_value0\"}", lines[0]);
		assertEquals("{\"1_key0\":\"1_value0\"}", lines[1]);
		assertEquals("{\"2_key0\":\"2_value0\"}", lines[2]);
	}

	@Test
	public void serializeProductSetToNDJson() throws IOException {
		// given
		final Object product1 = this.createProduct("2_", 1);
		final Object product2 = this.createProduct("1_", 1);
		final Object product3 = this.createProduct("0_", 1);
		// HashSet iteration order is undefined and the products are added in reverse prefix order,
		// so only the sort puts the 0_ product at lines[0].
		final Set set = new HashSet();
		set.add(product1);
		set.add(product2);
		set.add(product3);

		// when
		final String serialized = this.resApiClientSupport.toNDJson(set);

		// then
		final String[] lines = serialized.split("\r\n");
		Arrays.sort(lines);
		assertEquals("{\"0_key0\":\"0_value0\"}", lines[0]);
		assertEquals("{\"1_key0\":\"1_value0\"}", lines[1]);
		assertEquals("{\"2_key0\":\"2_value0\"}", lines[2]);
	}

	private Product createProduct(final String prefix, final int numberOfAttributes) {
		final Product product = new Product();
		// Entries are named prefix + key/value + index, so prefix 1_ with count 1 gives 1_key0
		// mapped to 1_value0.
		IntStream.range(0, numberOfAttributes).forEach(counter -> product.put(prefix + "key" + counter, prefix + "value" + counter));
		return product;
	}
}
