package de.hybris.platform.cronjob.enums;

/**
 * Stand-in for SAP Commerce's CronJobResult: how a cronjob's run ended.
 */
public enum CronJobResult {
	SUCCESS, ERROR
}
