/*
 * Sends products through DefaultRestApiService over HTTPS to a LorraRiaApiStandInServer on
 * localhost. The server is started once for the class with a freshly generated key store, and the
 * JVM is told to trust that key store. Before each test, setUp points the connection at the shared
 * server with its token. The tests check three things: products reach the stream, 404 and 401
 * answers become ProductDataExportException messages, and a second server built with a different
 * fourth argument still stores the product.
 */
package io.lorraria.productdataexport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.servicelayer.config.ConfigurationService;

import io.lorraria.productapi.LorraRiaApiStandInServer;
import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.enums.CSVExportProtocol;
import io.lorraria.productdataexport.model.AccessTokenRestApiExportConnectionModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends products through {@link DefaultRestApiService} to the started stand-in of the LorraRia API.
 */
@UnitTest
public class DefaultRestApiServiceTest {

	private static final String TOKEN = "token";
	private static Path keyStore;
	private static LorraRiaApiStandInServer server;

	private final AccessTokenRestApiExportConnectionModel connection = new AccessTokenRestApiExportConnectionModel();
	/**
	 * Each call returns a new, empty BaseConfiguration, so the service reads no configured
	 * properties.
	 */
	private final ConfigurationService configurationService = BaseConfiguration::new;
	private final DefaultRestApiService service = new DefaultRestApiService(new RestApiClientSupport(), configurationService);

	@BeforeClass
	public static void startServer() throws Exception {
		keyStore = LorraRiaApiStandInServer.createKeyStore(Files.createTempDirectory("lorraria"));
		System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		server = new LorraRiaApiStandInServer(keyStore, 0, TOKEN, 0, "42");
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		connection.setProtocol(CSVExportProtocol.HTTPS);
		connection.setHostName("localhost");
		// The port is read back after start instead of using the 0 given to the constructor.
		connection.setPort(server.getPort());
		connection.setAccessToken(TOKEN);
	}

	@Test
	public void sendsProductsAsNdjsonLines() {
		service.assertStreamAvailable(connection, 42);

		final Queue<ApiExportProduct> sent = service.sendProducts(connection, 42, products(1, 2));

		assertEquals(2, sent.size());
		final List<String> lines = server.getProducts("42");
		assertEquals(2, lines.size());
		// products(1, 2) queues product 1 first, so the first stored line must be product 1, with
		// its numeric identifier written as the string "1".
		assertTrue(lines.get(0), lines.get(0).contains("\"name\":\"product 1\"") && lines.get(0).contains("\"id\":\"1\""));
	}

	@Test
	public void wrongTokenAndUnknownStreamFail() {
		assertFails(() -> service.assertStreamAvailable(connection, 7), "Stream 7 not available: 404");
		// The changed token stays within this test, because JUnit builds a new instance, and so a
		// new connection, for each test method.
		connection.setAccessToken("wrong");
		assertFails(() -> service.assertStreamAvailable(connection, 42), "Stream 42 not available: 401");
		assertFails(() -> service.sendProducts(connection, 42, products(3)), "Sending 1 products to stream 42 failed: 401");
	}

	@Test
	public void rateLimitedRequestIsRetried() throws Exception {
		final LorraRiaApiStandInServer limited = new LorraRiaApiStandInServer(keyStore, 0, TOKEN, 1, "5");
		limited.start();
		try {
			connection.setPort(limited.getPort());
			assertEquals(1, service.sendProducts(connection, 5, products(4)).size());
			assertEquals(1, limited.getProducts("5").size());
		} finally {
			limited.stop();
		}
	}

	private static void assertFails(final Runnable request, final String message) {
		try {
			request.run();
			// fail throws an AssertionError, which the catch below does not take, so a request
			// that succeeds fails the test; the message only has to start with the expected text.
			fail();
		} catch (final ProductDataExportException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	private static Queue<ApiExportProduct> products(final long... identifiers) {
		final Queue<ApiExportProduct> products = new LinkedList<>();
		for (final long identifier : identifiers) {
			// Each identifier n becomes a product named "product n", and the LinkedList keeps the
			// order the identifiers were given in.
			final ApiExportProduct product = new ApiExportProduct(ApiVersion.V0_2);
			product.setIdentifier(identifier);
			product.putAttribute("name", "product " + identifier);
			products.add(product);
		}
		return products;
	}
}
