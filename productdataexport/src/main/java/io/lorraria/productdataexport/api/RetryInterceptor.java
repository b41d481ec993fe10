/*
 * Wraps each outgoing request in an OkHttp interceptor that resends it while the server answers
 * HTTP 429. intercept sends through proceed and, on each 429, waits the longer of an exponential
 * backoff or the time left until the ratelimit-reset header, closes the old body and sends again.
 * After maxRetries retries the last 429 is returned with a message naming the ratelimit-limit
 * header. proceed also logs all ratelimit* headers at debug level.
 */
package io.lorraria.productdataexport.api;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.time.Instant;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class RetryInterceptor implements Interceptor
{
	private static final int RESPONSE_429 = 429;

	private static final int BACKOFF_BASE = 2;
	private static final int BACKOFF_INITIAL = 5;
	private static final int MS_FACTOR = 1_000;

	private final int maxRetries;

	public RetryInterceptor(final int maxRetries)
	{
		if (maxRetries < 1)
		{
			throw new IllegalArgumentException("max retry must not be lower than 1.");
		}
		this.maxRetries = maxRetries;
	}

	@Override
	public Response intercept(final Chain chain) throws IOException
	{
		final Request request = chain.request();
		Response response = this.proceed(chain, request);

		// Counts retries, not sends: with maxRetries 2 the request goes out at most 3 times, and
		// the third 429 is returned once tryCount reaches 3.
		int tryCount = 1;
		while (RESPONSE_429 == response.code())
		{
			if (tryCount > maxRetries)
			{
				final String message = "Request limit [" + this.getRateLimit(response) + "] exceeded. Fails after "
						+ maxRetries + " retries.";
				// The code stays 429; only the status message is replaced.
				return response.newBuilder().message(message).build();
			}

			final long backoffTime = this.getBackoffTime(tryCount, this.getResetTime(response));
			Logger.getLogger(this.getClass()).info(
					"Request limit exceeded. retry #" + tryCount + " in " + backoffTime / MS_FACTOR + " seconds.");
			this.sleep(backoffTime);
			// The discarded attempt's body is closed before the next attempt replaces the
			// reference.
			response.body().close(); // try again, closes the response body of previous try.
			response = this.proceed(chain, request);

			tryCount++;
		}

		return response;
	}

	public int getMaxRetries()
	{
		return maxRetries;
	}

	Response proceed(final Chain chain, final Request request) throws IOException
	{
		final Response response = chain.proceed(request);

		if (Logger.getLogger(this.getClass()).isDebugEnabled())
		{
			final Headers headers = response.headers();
			final String rateLimitHeaders =
					headers.names().stream()
							.filter(name -> name.startsWith("ratelimit"))
							.map(name ->  name + "=" + response.header(name))
							.collect(Collectors.joining(","));

			Logger.getLogger(this.getClass()).debug("response headers: " + rateLimitHeaders);
		}

		return response;
	}

	private String getRateLimit(final Response response)
	{
		return response.header("ratelimit-limit");
	}

	private Instant getResetTime(final Response response)
	{
		// Read as Unix epoch seconds; a non-numeric value makes parseLong throw
		// NumberFormatException out of intercept, while a missing or blank one means now.
		final String unixTime = response.header("ratelimit-reset");
		if (null != unixTime && !unixTime.isBlank())
		{
			return Instant.ofEpochSecond(Long.parseLong(unixTime));
		}
		else
		{
			return Instant.now();
		}
	}

	/**
	 * Calculates the backoffTime by 'exponentialBackoff' algorithm. In addition, it considers
	 * the reset of http-header.
	 *
	 * @param loop
	 *           current try count
	 * @param resetTime
	 *           rate limit reset time
	 * @return backoff time in ms
	 */
	private long getBackoffTime(final int loop, final Instant resetTime) {
		// exponential backoff
		final long backOff = BACKOFF_INITIAL + (long) Math.pow(BACKOFF_BASE, loop);
		// Try 1 backs off 5 + 2^1 = 7 s, try 2 9 s, try 3 13 s.
		final long backOffMillis = backOff * MS_FACTOR;

		// check rate reset time
		final Instant delta = resetTime.plusSeconds(backOff).minusMillis(Instant.now().toEpochMilli());

		// delta is (reset - now) + backoff in ms, so a reset 10 s ahead on try 1 gives about 17000
		// ms over 7000; with no reset header delta falls just under the backoff, which wins.
		return Math.max(delta.toEpochMilli(), backOffMillis);
	}


	private void sleep(final long sleepTimeInMilliseconds) throws InterruptedIOException {
		try {
			Thread.sleep(sleepTimeInMilliseconds);
		} catch (final InterruptedException e) {
			Logger.getLogger(this.getClass()).warn("interrupted.", e);
			// Keeps the interrupt flag set and surfaces it as an IOException subtype that
			// intercept may throw.
			Thread.currentThread().interrupt();
			throw new InterruptedIOException("interrupted.");
		}
	}

}
