package de.hybris.platform.standin;

import de.hybris.platform.core.Registry;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobHistoryModel;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.AbstractJobPerformable;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.model.ModelService;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for SAP Commerce's cronjob service: performs a cronjob in the calling thread with the job performable whose
 * bean name is the job's code, in a new active history; status and result come from the performable's result, or are
 * ERROR and ABORTED when the performable throws.
 */
public class InMemoryCronJobService implements ApplicationContextAware {

	private final ModelService modelService;
	private ApplicationContext applicationContext;

	public InMemoryCronJobService(final ModelService modelService) {
		this.modelService = modelService;
	}

	@SuppressWarnings("unchecked")
	public PerformResult performCronJob(final CronJobModel cronJob) {
		final CronJobHistoryModel history = modelService.create(CronJobHistoryModel.class);
		modelService.save(history);
		cronJob.setActiveCronJobHistory(history);
		cronJob.setStatus(CronJobStatus.RUNNING);
		cronJob.setResult(null);
		modelService.save(cronJob);
		Registry.setCurrentTenant(Registry.getCurrentTenant());
		final AbstractJobPerformable<CronJobModel> performable = applicationContext
				.getBean(cronJob.getJob().getCode(), AbstractJobPerformable.class);
		PerformResult result;
		try {
			result = performable.perform(cronJob);
		} catch (final RuntimeException e) {
			Logger.getLogger(getClass()).error("Cronjob " + cronJob.getCode() + " failed.", e);
			result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}
		cronJob.setStatus(result.getStatus());
		cronJob.setResult(result.getResult());
		modelService.save(cronJob);
		return result;
	}

	/**
	 * Asks a running cronjob to abort, as the Backoffice's abort button does.
	 */
	public void requestAbort(final CronJobModel cronJob) {
		cronJob.setRequestAbort(Boolean.TRUE);
		modelService.save(cronJob);
	}

	@Override
	public void setApplicationContext(final ApplicationContext context) throws BeansException {
		applicationContext = context;
	}
}
