/*
 * Counts processed items against a total in atomic counters and forwards the percentage to the
 * platform's cron job progress tracker. A new percentage is forwarded only when it has grown by at
 * least 0.1 points since the last report, which progressPercent remembers.
 */
package io.lorraria.productdataexport.managing;

import com.google.common.util.concurrent.AtomicDouble;

import de.hybris.platform.cronjob.jalo.CronJobProgressTracker;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

/**
 * Adapts {@link ProgressTracker} to the {@link CronJobProgressTracker}.
 * 
 */
class ProgressTrackerAdapter implements ProgressTracker {

	private final CronJobProgressTracker delegate;
	private AtomicInteger totalAmount;
	private final AtomicInteger progress;
	private final AtomicDouble progressPercent;

	/**
	 * 
	 * @param delegate
	 *            the cron job progress tracker
	 */
	ProgressTrackerAdapter(CronJobProgressTracker delegate) {
		this.delegate = delegate;
		this.totalAmount = new AtomicInteger(0);
		this.progress = new AtomicInteger(0);
		this.progressPercent = new AtomicDouble(0);
	}

	public void setTotalAmount(int totalAmount) {
		// Replaces the counter object instead of setting its value, then reports again against the
		// new total.
		this.totalAmount = new AtomicInteger(totalAmount);
		trackProgress(this.progress.get());
	}

	public int increaseProgress() {
		return increaseProgress(1);
	}

	public int increaseProgress(int toAdd) {
		if (toAdd > 0) {
			IntStream.range(0, toAdd).forEach(counter -> this.progress.incrementAndGet());
			trackProgress(this.progress.get());
		}
		return this.progress.get();
	}

	protected AtomicDouble getProgressPercent() {
		return this.progressPercent;
	}

	private void trackProgress(int currentlyProcessed) {

		// Zero progress is always reported as 0 and leaves the last reported percentage unchanged.
		if (currentlyProcessed == 0) {
			this.delegate.setProgress(0D);
			return;
		}

		// only report steps of at least 0.1 percent
		double currentProgressPercent = (double) currentlyProcessed / this.totalAmount.get() * 100d;
		// Drops are never reported: raising the total from 100 to 200 with 140 done gives 70,
		// below the last reported 90.
		if (currentProgressPercent - this.progressPercent.get() >= 0.1D) {
			this.delegate.setProgress(currentProgressPercent);
			this.progressPercent.set(currentProgressPercent);
		}
	}

	/**
	 * Increase the total amount.
	 * 
	 * @param toAdd
	 */
	public void increaseTotalAmount(int toAdd) {
		if (toAdd > 0) {
			IntStream.range(0, toAdd).forEach(counter -> this.totalAmount.incrementAndGet());
			trackProgress(this.progress.get());
		}

	}

	/**
	 * Set task finished.
	 */
	public void close() {
		// Reports the final state before the delegate is closed.
		trackProgress(this.progress.get());
		this.delegate.close();
	}

}
