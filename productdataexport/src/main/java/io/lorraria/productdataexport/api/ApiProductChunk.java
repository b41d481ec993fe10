/*
 * Collects export products into chunks and hands each chunk to the registered listeners once it
 * reaches the maximum size or a flush is forced. Adding and releasing share one synchronized
 * method, so listeners run on the adding thread while the lock is held, and other adders wait
 * until they return. The queue is detached before listeners run, so each listener receives that
 * queue and the chunk starts again from empty.
 */
package io.lorraria.productdataexport.api;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ApiProductChunk {

    private final int maxChunkSize;
    private final List<ReleaseChunkListener> listeners;

    private volatile Queue<ApiExportProduct> productQueue;

    public ApiProductChunk(final int chunkSize) {
        this.maxChunkSize = chunkSize;
        this.listeners = new ArrayList<>();
    }

    public void addReleaseChunkListener(final ReleaseChunkListener listener) {
        listeners.add(listener);
    }

    public boolean isChunkFull() {
        return getCurrentChunkSize() >= maxChunkSize;
    }

    public void add(final ApiExportProduct product) {
        addAndRelease(product, false);
    }

    public void releaseAllProducts() {
        addAndRelease(null, true);
    }

    private synchronized void addAndRelease(final ApiExportProduct product, final boolean forceFlush) {
        if (productQueue == null) {
            productQueue = new LinkedList<>();
        }

        if (product != null) {
            productQueue.add(product);
        }

        if (forceFlush || isChunkFull()) {
            // With no listener nothing is released, so products keep piling up past the maximum
            // rather than being dropped; an empty flush calls nobody.
            if (getCurrentChunkSize() != 0 && !listeners.isEmpty()) {
                final Queue<ApiExportProduct> productsToRelease = productQueue;
                productQueue = null;
                listeners.stream().forEach(listener -> listener.handle(productsToRelease));
            }
        }
    }

    public int getCurrentChunkSize() {
        return productQueue == null ? 0 : productQueue.size();
    }

    @FunctionalInterface
    public interface ReleaseChunkListener {

        /**
         * A chunk full of products is passed by reference. Implementations should
         * take the elements, because this will be a newly initialized object of type {@link LinkedList}.
         *
         * @param products The current chunk set of products.
         */
        void handle(Queue<ApiExportProduct> products);
    }

}
