package de.hybris.platform.cronjob.model;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;

/**
 * Stand-in for SAP Commerce's CronJobModel: keeps its values by qualifier. Only the members this project calls.
 */
public class CronJobModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String JOB = "job";
	public static final String QUERYCOUNT = "queryCount";
	public static final String SESSIONLANGUAGE = "sessionLanguage";
	public static final String SESSIONCURRENCY = "sessionCurrency";
	public static final String ACTIVECRONJOBHISTORY = "activeCronJobHistory";
	public static final String REQUESTABORT = "requestAbort";
	public static final String STATUS = "status";
	public static final String RESULT = "result";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	public JobModel getJob() {
		return getProperty(JOB);
	}

	public void setJob(final JobModel value) {
		setProperty(JOB, value);
	}

	public int getQueryCount() {
		final Integer value = getProperty(QUERYCOUNT);
		return value == null ? 0 : value.intValue();
	}

	public void setQueryCount(final int value) {
		setProperty(QUERYCOUNT, value);
	}

	public LanguageModel getSessionLanguage() {
		return getProperty(SESSIONLANGUAGE);
	}

	public void setSessionLanguage(final LanguageModel value) {
		setProperty(SESSIONLANGUAGE, value);
	}

	public CurrencyModel getSessionCurrency() {
		return getProperty(SESSIONCURRENCY);
	}

	public void setSessionCurrency(final CurrencyModel value) {
		setProperty(SESSIONCURRENCY, value);
	}

	public CronJobHistoryModel getActiveCronJobHistory() {
		return getProperty(ACTIVECRONJOBHISTORY);
	}

	public void setActiveCronJobHistory(final CronJobHistoryModel value) {
		setProperty(ACTIVECRONJOBHISTORY, value);
	}

	public Boolean getRequestAbort() {
		return getProperty(REQUESTABORT);
	}

	public void setRequestAbort(final Boolean value) {
		setProperty(REQUESTABORT, value);
	}

	public CronJobStatus getStatus() {
		return getProperty(STATUS);
	}

	public void setStatus(final CronJobStatus value) {
		setProperty(STATUS, value);
	}

	public CronJobResult getResult() {
		return getProperty(RESULT);
	}

	public void setResult(final CronJobResult value) {
		setProperty(RESULT, value);
	}
}
