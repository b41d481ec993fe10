/*
 * Sends batches of export products to one stream of a remote product API as NDJSON and reports
 * which of them the server accepted. The constructor configures the single shared OkHttpClient
 * once, through RestApiClientSupport, with a retry count and three timeouts read from
 * configuration. sendProducts checks each product's version and turns each one into a Product map
 * carrying its id. It posts them and then filters the input queue down to the products whose id
 * comes back in the response. assertStreamAvailable sends a GET to the same stream URL. Both
 * requests come from newRequest, and every HTTP or I/O failure surfaces as
 * ProductDataExportException.
 */
package io.lorraria.productdataexport.api;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.config.ConfigurationService;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.api.v0_2.model.Product;
import io.lorraria.productdataexport.model.CSVExportConnectionModel;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.configuration.Configuration;

/**
 * Sends products to a stream of the LorraRia product API v0.2 as NDJSON over HTTPS, authorized by the connection's
 * access token.
 * <ul>
 * <li><code>GET /api/v0.2/streams/{streamId}</code> answers OK for an available stream.</li>
 * <li><code>POST /api/v0.2/streams/{streamId}/products</code> takes one product a line and answers, as NDJSON, the
 * <code>id</code> of each product it took.</li>
 * </ul>
 */
public class DefaultRestApiService implements RestApiService {

	/**
	 * These configuration keys are read only in the constructor; a missing key falls back to the
	 * RestApiClientSupport minimum.
	 */
	static final String PROP_MAX_RETRIES = "productdataexport.api.maxretries";
	static final String PROP_CONNECTION_TIMEOUT = "productdataexport.api.connectiontimeout";
	static final String PROP_READ_TIMEOUT = "productdataexport.api.readtimeout";
	static final String PROP_WRITE_TIMEOUT = "productdataexport.api.writetimeout";
	/**
	 * The path is joined to the connection URL, for example stream 7 gives "/api/v0.2/streams/7"
	 * and, with PRODUCTS_PATH, "/api/v0.2/streams/7/products".
	 */
	static final String STREAMS_PATH = "/api/v0.2/streams/";
	static final String PRODUCTS_PATH = "/products";
	/**
	 * The same key is written into every outgoing line and read back from every response line,
	 * which is how accepted products are matched.
	 */
	static final String ID = "id";
	private static final MediaType NDJSON = MediaType.parse("application/x-ndjson; charset=utf-8");

	/**
	 * This single client serves every call; settings changed in configuration later only take
	 * effect on a new instance.
	 */
	private final OkHttpClient httpClient = new OkHttpClient();
	private final NdJsonObjectMapper ndJsonObjectMapper = new NdJsonObjectMapper();
	private final RestApiClientSupport restApiClientSupport;

	public DefaultRestApiService(final RestApiClientSupport restApiClientSupport,
			final ConfigurationService configurationService) {
		this.restApiClientSupport = restApiClientSupport;
		final Configuration configuration = configurationService.getConfiguration();
		restApiClientSupport.initHttpClient(httpClient,
				configuration.getInt(PROP_MAX_RETRIES, RestApiClientSupport.MIN_RETRY),
				configuration.getInt(PROP_CONNECTION_TIMEOUT, RestApiClientSupport.MIN_TIMEOUT),
				configuration.getInt(PROP_READ_TIMEOUT, RestApiClientSupport.MIN_TIMEOUT),
				configuration.getInt(PROP_WRITE_TIMEOUT, RestApiClientSupport.MIN_TIMEOUT));
	}

	@Override
	public ApiExportProduct initializeProduct(final ProductModel product) {
		// The identifier is the product's PK as a long; toApiProduct writes it as text, and
		// sendProducts matches on that text.
		final ApiExportProduct apiProduct = new ApiExportProduct(getApiVersion());
		apiProduct.setIdentifier(product.getPk().getLongValue());
		return apiProduct;
	}

	@Override
	public Queue<ApiExportProduct> sendProducts(final CSVExportConnectionModel csvConnection, final int streamId,
			final Queue<ApiExportProduct> products) {
		// Every product is checked before any line is built, so a check that throws sends nothing.
		products.forEach(this::assertProductVersion);
		// Builds one NDJSON line per queued product, in queue order.
		final List<Product> lines = products.stream().map(this::toApiProduct).collect(Collectors.toList());
		try {
			final Request request = newRequest(csvConnection, streamId, PRODUCTS_PATH)
					.post(RequestBody.create(NDJSON, restApiClientSupport.toNDJson(lines))).build();
			final Response response = httpClient.newCall(request).execute();
			// The body is closed unread so the connection is released before the exception, which
			// carries the status code and message.
			if (!response.isSuccessful()) {
				response.body().close();
				throw new ProductDataExportException("Sending " + products.size() + " products to stream " + streamId
						+ " failed: " + response.code() + " " + response.message());
			}
			// With products 1, 2 and 3 and response lines with ids "1" and "3", the returned queue
			// holds 1 and 3 in input order. A response that is not NDJSON gives an empty queue.
			final Set<String> taken = readIdentifiers(response);
			return products.stream().filter(product -> taken.contains(String.valueOf(product.getIdentifier())))
					.collect(Collectors.toCollection(LinkedList::new));
		} catch (final IOException e) {
			throw new ProductDataExportException("Sending " + products.size() + " products to stream " + streamId
					+ " failed.", e);
		}
	}

	@Override
	public ApiVersion getApiVersion() {
		// This version matches STREAMS_PATH; initializeProduct stamps it on every product it
		// creates.
		return ApiVersion.V0_2;
	}

	@Override
	public void assertStreamAvailable(final CSVExportConnectionModel csvConnection, final int streamId) {
		try {
			// An empty path makes the URL end at the stream id.
			final Response response = httpClient.newCall(newRequest(csvConnection, streamId, "").get().build())
					.execute();
			// The body is never read, so it is closed before the status is checked, on success as
			// well as on failure.
			response.body().close();
			if (!response.isSuccessful()) {
				throw new ProductDataExportException("Stream " + streamId + " not available: " + response.code() + " "
						+ response.message());
			}
		} catch (final IOException e) {
			throw new ProductDataExportException("Stream " + streamId + " not available.", e);
		}
	}

	/**
	 * Every request carries the connection's access token as a Bearer Authorization header.
	 */
	private Request.Builder newRequest(final CSVExportConnectionModel csvConnection, final int streamId,
			final String path) {
		return new Request.Builder().url(buildConnectionUrl(csvConnection) + STREAMS_PATH + streamId + path)
				.header("Authorization", "Bearer " + csvConnection.getAccessToken());
	}

	/**
	 * The id is put after the copied entries, so it replaces any entry that is also named "id".
	 */
	private Product toApiProduct(final ApiExportProduct product) {
		final Product apiProduct = new Product();
		product.getEntryStream().forEach(entry -> apiProduct.put(entry.getKey(), entry.getValue()));
		apiProduct.put(ID, String.valueOf(product.getIdentifier()));
		return apiProduct;
	}

	private Set<String> readIdentifiers(final Response response) throws IOException {
		// try-with-resources closes the body on both return paths, including the early return for
		// a non-NDJSON answer.
		try (ResponseBody body = response.body()) {
			if (!restApiClientSupport.isNDJsonMime(response.header("Content-Type"))) {
				return Collections.emptySet();
			}
			// Duplicate ids collapse in the set; a line without an id adds null, which matches no
			// product.
			return ndJsonObjectMapper.readValueAsList(body.byteStream(), Product.class).stream()
					.map(product -> product.get(ID)).collect(Collectors.toSet());
		}
	}
}
