/*
 * Tests RetryInterceptor against Mockito mocks of the OkHttp chain, request, responses, body and
 * builder. The retry tests wrap the interceptor in a spy and stub proceed to return a scripted
 * sequence of responses, so the loop runs without a network. The backoff sleeps are real, so each
 * 429 test blocks for several seconds.
 */
package io.lorraria.productdataexport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import de.hybris.bootstrap.annotations.UnitTest;

import java.io.IOException;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class RetryInterceptorTest {

	@Mock
	private Request request;
	@Mock
	private Response response;
	@Mock
	private Response response2;
	@Mock
	private Response response3;
	@Mock
	private ResponseBody responseBody;
	@Mock
	private Response.Builder builder;
	@Mock
	private Interceptor.Chain chain;

	@Test
	public void initWithRetry()
	{
		// given
		final int retry = 3;

		// when
		final RetryInterceptor retryInterceptor = new RetryInterceptor(retry);

		// then
		assertEquals(retry, retryInterceptor.getMaxRetries());
	}

	@Test(expected = IllegalArgumentException.class)
	public void invalidRetryFails()
	{
		// given
		final int retry = -1;

		// when
		new RetryInterceptor(retry);

		// then
		fail();
	}

	@Test
	public void interceptResponse200() throws IOException
	{
		// given
		final int retry = 3;

		when(chain.request()).thenReturn(request);
		when(chain.proceed(request)).thenReturn(response);
		when(response.code()).thenReturn(200);

		// when
		final RetryInterceptor retryInterceptor = new RetryInterceptor(retry);
		final Response resultResponse = retryInterceptor.intercept(chain);

		// then
		assertEquals(200, resultResponse.code());
	}

	@Test
	public void interceptResponse429Success() throws IOException
	{
		// given
		final int retry = 4;

		when(chain.request()).thenReturn(request);
		// Needed because calling retryInterceptor.proceed inside when() on a spy runs the real
		// method once, and that call reaches chain.proceed.
		when(chain.proceed(request)).thenReturn(response);
		when(response.body()).thenReturn(responseBody);
		when(response.code()).thenReturn(429);
		when(response2.code()).thenReturn(429);
		when(response2.body()).thenReturn(responseBody);
		when(response3.code()).thenReturn(200);

		// when
		final RetryInterceptor retryInterceptor = spy(new RetryInterceptor(retry));
		when(retryInterceptor.proceed(chain, request)).thenReturn(response, response2, response3);
		final Response resultResponse = retryInterceptor.intercept(chain);

		// then
		verify(retryInterceptor, times(4)).proceed(chain, request);
		assertEquals(200, resultResponse.code());
	}

	@Test
	public void interceptResponse429WaitsForReset() throws IOException
	{
		// given: the rate limit is reset later than the first backoff
		final long reset = Instant.now().getEpochSecond() + 10;

		when(chain.request()).thenReturn(request);
		when(chain.proceed(request)).thenReturn(response);
		when(response.body()).thenReturn(responseBody);
		when(response.code()).thenReturn(429);
		// With the reset 10 s ahead, the single retry waits about 10 + 7 = 17 s instead of the
		// plain 7 s backoff.
		when(response.header("ratelimit-reset")).thenReturn(String.valueOf(reset));
		when(response2.code()).thenReturn(200);

		// when
		final RetryInterceptor retryInterceptor = spy(new RetryInterceptor(1));
		when(retryInterceptor.proceed(chain, request)).thenReturn(response, response2);
		final Response resultResponse = retryInterceptor.intercept(chain);

		// then: the retry was not sent before the reset
		assertTrue(Instant.now().getEpochSecond() >= reset);
		assertEquals(200, resultResponse.code());
	}

	@Test
	public void interceptResponse429NoSuccess() throws IOException
	{
		// given
		final int retry = 1;

		when(chain.request()).thenReturn(request);
		when(chain.proceed(request)).thenReturn(response);
		when(response.body()).thenReturn(responseBody);
		when(response.code()).thenReturn(429);
		when(response2.code()).thenReturn(429);
		when(response2.newBuilder()).thenReturn(builder);
		when(builder.message(any(String.class))).thenReturn(builder);
		when(builder.build()).thenReturn(response2);

		// when
		final RetryInterceptor retryInterceptor = spy(new RetryInterceptor(retry));
		when(retryInterceptor.proceed(chain, request)).thenReturn(response, response2);
		final Response resultResponse = retryInterceptor.intercept(chain);

		// then
		verify(retryInterceptor, times(3)).proceed(chain, request);
		assertEquals(429, resultResponse.code());
	}
}
