package de.hybris.platform.servicelayer.cronjob;

import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;

/**
 * Stand-in for SAP Commerce's PerformResult: result and status of a job's run.
 */
public class PerformResult {

	private final CronJobResult result;
	private final CronJobStatus status;

	public PerformResult(final CronJobResult result, final CronJobStatus status) {
		this.result = result;
		this.status = status;
	}

	public CronJobResult getResult() {
		return result;
	}

	public CronJobStatus getStatus() {
		return status;
	}
}
