/*
 * Unit tests for ApiProductChunk covering empty flushes, partial flushes, automatic release at the
 * size limit, products kept when no listener exists, and the lock held while a listener runs. Each
 * test builds a chunk with limit 10 from attribute-free products and checks sizes before, during
 * and after release.
 */
package io.lorraria.productdataexport.api;

import de.hybris.bootstrap.annotations.UnitTest;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentMatchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ApiProductChunkTest {

    @Mock
    private ApiProductChunk.ReleaseChunkListener listener;

    @Test
    public void testEmptyChunk() {
        final ApiProductChunk apiProductChunk = new ApiProductChunk(10);
        apiProductChunk.addReleaseChunkListener(listener);
        Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());
        Assert.assertFalse(apiProductChunk.isChunkFull());
        // Releasing an empty chunk must not reach the listener, because the size check skips the
        // call.
        apiProductChunk.releaseAllProducts();
        Mockito.verify(listener, Mockito.never()).handle(ArgumentMatchers.any());
    }

    @Test
    public void fillChunkPartly() {
        // given
        final List<ApiExportProduct> products = IntStream.range(0, 5)
            .mapToObj(counter -> createProduct())
            .collect(Collectors.toList());

        final ApiProductChunk apiProductChunk = new ApiProductChunk(10);
        // Five adds stay under the limit of 10, so nothing is released until the forced flush
        // below.
        products.forEach(apiProductChunk::add);
        Assert.assertEquals(products.size(), apiProductChunk.getCurrentChunkSize());
        Assert.assertFalse(apiProductChunk.isChunkFull());

        apiProductChunk.addReleaseChunkListener(chunk -> {
            Assert.assertEquals(products.size(), chunk.size());
            // Inside the callback the chunk already reads 0, because the queue field is cleared
            // before listeners run.
            Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());

            IntStream.range(0, chunk.size())
                .forEach(counter -> {
                    // poll drains the handed-over queue, showing the listener owns it; each polled
                    // product is crossed off the expected list.
                    final ApiExportProduct product = chunk.poll();
                    Assert.assertTrue(products.contains(product));
                    products.remove(product);
                });

            Assert.assertEquals(0, chunk.size());
            Assert.assertEquals(0, products.size());
            Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());
        });

        // execution
        apiProductChunk.releaseAllProducts();
        Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());
    }

    @Test
    public void chunkDoesNotLooseProductsIfNoListenerIsRegistered() {
        // given
        final List<ApiExportProduct> products = IntStream.range(0, 20)
            .mapToObj(counter -> createProduct())
            .collect(Collectors.toList());

        final ApiProductChunk apiProductChunk = new ApiProductChunk(10);
        products.forEach(apiProductChunk::add);
        // Without listeners all 20 products remain queued, so the chunk still reports full, since
        // 20 is at least 10.
        Assert.assertTrue(apiProductChunk.isChunkFull());
    }

    @Test
    public void fulfillChunk() {
        // given
        final List<ApiExportProduct> products = IntStream.range(0, 10)
            .mapToObj(counter -> createProduct())
            .collect(Collectors.toList());

        final ApiProductChunk apiProductChunk = new ApiProductChunk(10);
        apiProductChunk.addReleaseChunkListener(chunk -> {
            Assert.assertEquals(products.size(), chunk.size());
        });

        // The tenth add reaches the limit and triggers the release inside add itself, leaving size
        // 0.
        products.forEach(apiProductChunk::add);
        Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());
    }

    @Test
    public void fullChunkIsBlocking() {
        // given
        final List<ApiExportProduct> products = IntStream.range(0, 15)
            .mapToObj(counter -> createProduct())
            .collect(Collectors.toList());

        // Counts how often the helper thread saw an empty chunk while the listener was still
        // running.
        final AtomicInteger blockedLoops = new AtomicInteger(0);
        final AtomicBoolean listenerRunning = new AtomicBoolean(false);
        final ApiProductChunk apiProductChunk = new ApiProductChunk(10);

        apiProductChunk.addReleaseChunkListener(chunk -> {
            listenerRunning.set(true);
            Assert.assertEquals(10, chunk.size());

            // After 5 seconds a helper thread checks every 500 ms. The listener sleeps about 10
            // seconds under the chunk's lock, so the main thread cannot yet add products 11 to 15
            // and the helper sees size 0 several times.
            ScheduledExecutorService executerService = Executors.newScheduledThreadPool(2);
            executerService.schedule(() -> {
                while (listenerRunning.get() && apiProductChunk.getCurrentChunkSize() == 0) {
                    try {
                        blockedLoops.incrementAndGet();
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }, 5, TimeUnit.SECONDS);

            IntStream.range(0, 10).forEach(counter -> {
                try {
                    // wait long enough for the scheduled task to run and do work.
                    Thread.sleep(1000L);
                } catch (final InterruptedException ex) {
                    throw new IllegalStateException(ex);
                }
            });

            listenerRunning.set(false);
            executerService.shutdown();
        });

        // execution
        Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());
        // Product 10 triggers the release; the main thread is stuck in that listener call, so
        // products 11 to 15 are added only after it returns.
        products.forEach(product -> {
            apiProductChunk.add(product);
        });

        // assertion
        Assert.assertTrue(blockedLoops.get() > 0);
        Assert.assertFalse(apiProductChunk.isChunkFull());
        // Those last five adds stay below the limit, leaving 5 queued.
        Assert.assertEquals(5, apiProductChunk.getCurrentChunkSize());
    }

    @Test
    public void fullChunkIsInformingListener() {
        // given
        final List<ApiExportProduct> products = IntStream.range(0, 11)
            .mapToObj(counter -> createProduct())
            .collect(Collectors.toList());

        final ApiProductChunk apiProductChunk = new ApiProductChunk(10);
        // The listener runs on the tenth add, after the queue has been detached, so it sees an
        // empty, non-full chunk.
        apiProductChunk.addReleaseChunkListener(chunk -> {
            // execution
            Assert.assertEquals(0, apiProductChunk.getCurrentChunkSize());

            // verify
            Assert.assertFalse(apiProductChunk.isChunkFull());
        });

        // execution
        products.forEach(product -> {
            apiProductChunk.add(product);
        });

        // verify
        Assert.assertFalse(apiProductChunk.isChunkFull());
        // The eleventh product starts a fresh queue of one.
        Assert.assertEquals(1, apiProductChunk.getCurrentChunkSize());
    }

    private ApiExportProduct createProduct() {
        // Attribute-free products suffice, because the tests compare them only with equals, which
        // these classes do not override.
        return new ApiExportProduct(ApiVersion.V0_2);
    }

}
