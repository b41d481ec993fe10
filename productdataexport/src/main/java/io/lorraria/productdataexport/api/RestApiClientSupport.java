package io.lorraria.productdataexport.api;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.output.WriterOutputStream;
import org.apache.log4j.Logger;

/**
 * Configures retry and timeouts on an OkHttpClient and converts objects to NDJSON text.
 */
public class RestApiClientSupport {

	/**
	 * Floors for the caller's retry count and timeouts in seconds; smaller, zero or negative
	 * inputs are raised to these.
	 */
	static final int MIN_RETRY = 5;
	static final int MIN_TIMEOUT = 10;
	private final NdJsonObjectMapper ndJsonObjectMapper = new NdJsonObjectMapper();

	public void initHttpClient(final OkHttpClient httpClient, final int maxRetries, final int connectionTimeOut,
		final int readTimeOut, final int writeTimeOut)
	{
		// add interceptor for handling 429 Response (Rate limiting and exceeding request quota reached)
		httpClient.interceptors().add(new RetryInterceptor(Math.max(MIN_RETRY, maxRetries)));

		// connection timeout
		httpClient.setConnectTimeout(Math.max(connectionTimeOut, MIN_TIMEOUT), TimeUnit.SECONDS);

		// read timeout
		httpClient.setReadTimeout(Math.max(readTimeOut, MIN_TIMEOUT), TimeUnit.SECONDS);

		// write timeout
		httpClient.setWriteTimeout(Math.max(writeTimeOut, MIN_TIMEOUT), TimeUnit.SECONDS);

		// The getters report milliseconds, so the 10 second floor logs as 10000.
		Logger.getLogger(getClass()).debug("connection timeout: " + httpClient.getConnectTimeout());
		Logger.getLogger(getClass()).debug("read timeout: " + httpClient.getReadTimeout());
		Logger.getLogger(getClass()).debug("write timeout: " + httpClient.getWriteTimeout());
	}

	/**
	 * Checks if mime-type is x-ndjson mime.
	 *
	 * @param mime
	 *           mime-type
	 * @return true if x-ndjson mime
	 */
	public boolean isNDJsonMime(final String mime)
	{
		final String ndJsonMime = "(?i)^application/x-ndjson(;.*)?$";
		return mime != null && (mime.matches(ndJsonMime) || "*/*".equals(mime));
	}

	/**
	 * Converts given object to ndJSON.
	 *
	 * @param toSerialize
	 *           object to serialize
	 * @return ndJSON string
	 * @throws IOException
	 *            object could not serialized
	 */
	public String toNDJson(final Object toSerialize) throws IOException
	{
		// A collection gives one line per element, and an empty one gives ""; any other non-null
		// object is written as a one-element collection.
		if (toSerialize instanceof Collection)
		{
			return ndjsonFromCollection((Collection<Object>) toSerialize);
		}
		else if (toSerialize != null)
		{
			return ndjsonFromCollection(Collections.singleton(toSerialize));
		}
		else
		{
			return null;
		}
	}

	private String ndjsonFromCollection(final Collection<Object> collection) throws IOException
	{
		try (final StringWriter writer = new StringWriter())
		{
			// the output stream must be closed before reading the writer so buffered data is flushed
			try (final WriterOutputStream out = new WriterOutputStream(writer, StandardCharsets.UTF_8))
			{
				ndJsonObjectMapper.writeValue(out, collection);
			}
			return writer.toString();
		}
	}

}
