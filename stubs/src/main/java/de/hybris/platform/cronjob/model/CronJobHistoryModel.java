package de.hybris.platform.cronjob.model;

import de.hybris.platform.core.model.ItemModel;

/**
 * Stand-in for SAP Commerce's CronJobHistoryModel: keeps its values by qualifier. Only the members this project calls.
 */
public class CronJobHistoryModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String PROGRESS = "progress";

	public Double getProgress() {
		return getProperty(PROGRESS);
	}

	public void setProgress(final Double value) {
		setProperty(PROGRESS, value);
	}
}
