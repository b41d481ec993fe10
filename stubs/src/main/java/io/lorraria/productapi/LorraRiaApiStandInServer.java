package io.lorraria.productapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;

/**
 * Stand-in for the LorraRia product API v0.2, a remote server that can't be had here: HTTPS on loopback with a
 * certificate for localhost made by the JDK's keytool. It checks the bearer token, knows the streams it is started
 * with and keeps the NDJSON products each stream receives.
 * <ul>
 * <li><code>GET /api/v0.2/streams/{id}</code>: OK for a known stream, 404 otherwise.</li>
 * <li><code>POST /api/v0.2/streams/{id}/products</code>: keeps each NDJSON line that is an object with an
 * <code>id</code>; answers the <code>id</code> of each as NDJSON.</li>
 * <li><code>GET /api/v0.2/streams/{id}/products</code>: the lines the stream keeps, as NDJSON.</li>
 * </ul>
 * Started with a number of rate limited requests, it answers that many first product posts with 429 and the
 * <code>ratelimit-limit</code> and <code>ratelimit-reset</code> headers.
 */
public class LorraRiaApiStandInServer {

	static final String PASSWORD = "changeit";
	private static final String PREFIX = "/api/v0.2/streams/";
	private static final String NDJSON = "application/x-ndjson";

	private final HttpsServer server;
	private final String accessToken;
	private final Map<String, List<String>> streams = new ConcurrentHashMap<>();
	private final AtomicInteger rateLimitedRequests;
	private final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * @param keyStore PKCS12 key store made by {@link #createKeyStore(Path)}
	 * @param port port on loopback, 0 for any free one
	 * @param accessToken the bearer token a request must carry
	 * @param rateLimitedRequests how many first product posts are answered with 429
	 * @param streamIds the known streams
	 */
	public LorraRiaApiStandInServer(final Path keyStore, final int port, final String accessToken,
			final int rateLimitedRequests, final String... streamIds) throws IOException, GeneralSecurityException {
		this.accessToken = accessToken;
		this.rateLimitedRequests = new AtomicInteger(rateLimitedRequests);
		Arrays.stream(streamIds).forEach(id -> streams.put(id, new CopyOnWriteArrayList<>()));
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(createSslContext(keyStore)));
		server.createContext(PREFIX, this::handle);
	}

	/**
	 * Makes a PKCS12 key store holding a self-signed certificate for localhost, with the password "changeit"; it serves
	 * as the server's key store and as the clients' trust store (<code>javax.net.ssl.trustStore</code>).
	 */
	public static Path createKeyStore(final Path directory) throws IOException, InterruptedException {
		final Path keyStore = directory.resolve("lorraria-api.p12");
		Files.deleteIfExists(keyStore);
		final String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		final Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", PASSWORD).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed: " + process.exitValue());
		}
		return keyStore;
	}

	public void start() {
		server.start();
		Logger.getLogger(getClass()).info("LorraRia API stand-in on https://localhost:" + getPort());
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Answers the next product posts with 429.
	 */
	public void limitNextRequests(final int requests) {
		rateLimitedRequests.set(requests);
	}

	/**
	 * @return the NDJSON lines the stream keeps
	 */
	public List<String> getProducts(final String streamId) {
		return new ArrayList<>(streams.get(streamId));
	}

	private static SSLContext createSslContext(final Path keyStore) throws IOException, GeneralSecurityException {
		final KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore.toFile())) {
			store.load(in, PASSWORD.toCharArray());
		}
		final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, PASSWORD.toCharArray());
		final SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	private void handle(final HttpExchange exchange) throws IOException {
		try (exchange) {
			if ("POST".equals(exchange.getRequestMethod()) && rateLimitedRequests.getAndDecrement() > 0) {
				exchange.getResponseHeaders().add("ratelimit-limit", "1");
				exchange.getResponseHeaders().add("ratelimit-reset", String.valueOf(Instant.now().getEpochSecond()));
				answer(exchange, 429, "");
				return;
			}
			if (!("Bearer " + accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				answer(exchange, 401, "");
				return;
			}
			final String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
			final List<String> stream = streams.get(path[0]);
			final boolean products = path.length == 2 && "products".equals(path[1]);
			if (stream == null || path.length > 2 || path.length == 2 && !products) {
				answer(exchange, 404, "");
			} else if (!products) {
				answer(exchange, 200, "{\"id\":\"" + path[0] + "\"}\n");
			} else if ("POST".equals(exchange.getRequestMethod())) {
				answer(exchange, 200, receive(exchange, stream));
			} else {
				answer(exchange, 200, String.join("\n", stream));
			}
		}
	}

	private String receive(final HttpExchange exchange, final List<String> stream) throws IOException {
		final StringBuilder taken = new StringBuilder();
		final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (final String line : body.split("\r?\n")) {
			if (line.isBlank()) {
				continue;
			}
			final JsonNode product = objectMapper.readTree(line);
			if (product.isObject() && product.hasNonNull("id")) {
				stream.add(line);
				taken.append("{\"id\":").append(product.get("id")).append("}\n");
			}
		}
		return taken.toString();
	}

	private static void answer(final HttpExchange exchange, final int status, final String body) throws IOException {
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", NDJSON);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
