package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Encapsulates some data of a cronjob to process parallel.
 *
 * @param <T> Type of responsible cronjob
 */
public class CronJobContext<T extends ExportCronJobModel> implements Closeable {

	/**
	 * Shared by the performing thread, the abort listener and all worker threads. Counters are
	 * atomic and flags volatile, so updates are seen across threads.
	 */
	private final T cronJob;
	private final ProgressTrackerAdapter progressTracker;
	private final AtomicInteger processedProducts,
	                            skipCounter;
	private final AtomicBoolean allSuccessfulTransfered,
	                            allSuccessfulPrepared;
	private final ExportContext exportContext;
	private volatile boolean finished,aborted;

	CronJobContext(final T cronJob,
	               final ExportContext exportContext,
	               final ProgressTrackerAdapter progressTracker) {
		this.cronJob = cronJob;
		this.exportContext = exportContext;
		this.progressTracker = progressTracker;
		this.finished = false;
		this.aborted = false;
		this.processedProducts = new AtomicInteger(0);
		this.skipCounter = new AtomicInteger(0);
		// Both flags start true and can only be set to false, so a single failure makes the run
		// unsuccessful for good.
		this.allSuccessfulTransfered = new AtomicBoolean(true);
		this.allSuccessfulPrepared = new AtomicBoolean(true);
	}

	/**
	 * @return <code>true</code> if neither {@link #close()} nor {@link #abort()} invoked
	 */
    public boolean isRunning() {
    	return !this.finished && !this.aborted;
    }

    /**
     * Returns the responsible cronjob.
     *
     * @return never <code>null</code>.
     */
    public T getCronJob() {
    	return this.cronJob;
    }

    /**
     * Static export context of the cronjob.
     *
     * @return never <code>null</code>
     */
    public ExportContext getExportContext() {
    	return this.exportContext;
    }

    /**
     *
     * @return <code>true</code> if {@link #abort()} invoked.
     */
    public boolean isAborted() {
		return this.aborted;
	}

    /**
     * Stops all consumers as soon as possible.
     *
     * @see #isAborted()
     */
    public void abort() {
		this.aborted = true;
	}

    /**
     * Link to the cronjob progress tracker.
     *
     * @return never <code>null</code>.
     */
    public ProgressTracker getProgressTracker() {
    	return this.progressTracker;
    }

    @Override
    public void close() {
    	// Setting finished ends the abort listener's polling loop. After close, isRunning stays
    	// false.
    	this.finished = true;
    	this.progressTracker.close();
    }

    /**
     * Counter about all skipped producs.
     *
     * @see #getSkipped()
     *
     */
    public void skip() {
    	// Called once per skipped product. Skipping a chunk therefore adds its full size.
    	this.skipCounter.incrementAndGet();
    }

    /**
     * Counter about all processed products.
     *
     * @see #getSkipped()
     */
    public void increaseProcessed() {
    	// Called once per product PK submitted for preparation, whatever its outcome.
    	this.processedProducts.incrementAndGet();
    }

    /**
     *
     * @return never negative.
     * @see #increaseProcessed()
     */
    public int getProcessed() {
    	return this.processedProducts.get();
    }

    /**
     *
     * @return never negative.
     * @see #skip()
     */
    public int getSkipped() {
    	return this.skipCounter.get();
    }

    /**
     * Set chunk preparation as not successful.
     */
    public void setPreparationFailed() {
    	this.allSuccessfulPrepared.set(false);
    }

    /**
     * Set data transmission as not successful.
     */
    public void setTransferFailed() {
    	this.allSuccessfulTransfered.set(false);
    }

    /**
     *
     * @return <code>true</code> if data transmission as well as all {@link #setPreparationFailed()}
     *         has not named the process as failed. */
    public boolean isSuccessfulFinished() {
    	return this.allSuccessfulPrepared.get() && this.allSuccessfulTransfered.get();
    }
}
