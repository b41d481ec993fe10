package de.hybris.platform.servicelayer.cronjob;

import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.model.ModelService;

/**
 * Stand-in for SAP Commerce's AbstractJobPerformable: the base of a job that the cronjob service performs.
 *
 * @param <T> type of the cronjob
 */
public abstract class AbstractJobPerformable<T extends CronJobModel> {

	protected ModelService modelService;

	public abstract PerformResult perform(T cronJob);

	public boolean isAbortable() {
		return false;
	}

	/**
	 * Reloads the cronjob; if an abort was requested, clears the request and answers <code>true</code>.
	 */
	protected boolean clearAbortRequestedIfNeeded(final T cronJob) {
		modelService.refresh(cronJob);
		if (Boolean.TRUE.equals(cronJob.getRequestAbort())) {
			cronJob.setRequestAbort(null);
			modelService.save(cronJob);
			return true;
		}
		return false;
	}

	public void setModelService(final ModelService modelService) {
		this.modelService = modelService;
	}
}
