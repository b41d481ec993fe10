package de.hybris.platform.cronjob.jalo;

import de.hybris.platform.cronjob.model.CronJobHistoryModel;
import de.hybris.platform.cronjob.model.CronJobModel;

/**
 * Stand-in for SAP Commerce's CronJobProgressTracker: writes the progress into the cronjob's active history.
 */
public class CronJobProgressTracker {

	private final CronJob cronJob;

	public CronJobProgressTracker(final CronJob cronJob) {
		this.cronJob = cronJob;
	}

	public void setProgress(final Double progress) {
		final CronJobHistoryModel history = ((CronJobModel) cronJob.getModel()).getActiveCronJobHistory();
		if (history != null) {
			history.setProgress(progress);
		}
	}

	public void close() {
		// the progress stays in the history as last written
	}
}
