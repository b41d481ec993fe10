package de.hybris.platform.cronjob.enums;

/**
 * Stand-in for SAP Commerce's CronJobStatus: where a cronjob's run stands.
 */
public enum CronJobStatus {
	RUNNING, FINISHED, ABORTED
}
