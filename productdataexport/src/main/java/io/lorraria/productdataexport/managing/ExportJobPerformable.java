/*
 * Runs one export cron job. The factory builds an export context from the job, and a
 * CronJobContext joins it with a progress tracker. The ExportService then runs the export in the
 * calling thread while an AbortListener on a second thread polls for abort requests. The
 * PerformResult comes from how the export ended, and an abort overrides it. Only a successful
 * finish stamps and saves the job's last success time.
 */
package io.lorraria.productdataexport.managing;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.jalo.CronJobProgressTracker;
import de.hybris.platform.servicelayer.cronjob.AbstractJobPerformable;
import de.hybris.platform.servicelayer.cronjob.PerformResult;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.time.Instant;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.BeanNameAware;

/**
 * {@link JobPerformable} for product CSV export functionality.
 *
 * @param <T>
 *            type of concrete cronjob.
 *
 */
public class ExportJobPerformable<T extends ExportCronJobModel> extends AbstractJobPerformable<T>
		implements BeanNameAware {
	private final ExportService<T> exportService;
	private final ExportContextFactory exportContextFactory;

	private String beanName;

	/**
	 * @param exportService
	 * @param exportContextFactory
	 */
	public ExportJobPerformable(final ExportService<T> exportService, final ExportContextFactory exportContextFactory) {
		this.exportService = exportService;
		this.exportContextFactory = exportContextFactory;
	}

	@Override
	public PerformResult perform(final T cronJob) {
		// The tracker is built on the job's source item, and ProgressTrackerAdapter turns the
		// export's counts into percentages for it.
		CronJobProgressTracker tracker = new CronJobProgressTracker(modelService.getSource(cronJob));
		final ExportContext context = exportContextFactory.createContext(cronJob);
		// Try-with-resources closes the context on every exit, including an exception thrown by
		// the export.
		try (CronJobContext<T> ctx = new CronJobContext<>(cronJob, context, new ProgressTrackerAdapter(tracker))) {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.execute(new AbortListener(ctx));
			// Shutdown only refuses new tasks; the listener already submitted keeps polling until
			// the context stops reporting running.
			executor.shutdown();

			PerformResult result = performInternal(ctx);
			// An abort seen by the listener replaces any result, e.g. SUCCESS/FINISHED becomes
			// ERROR/ABORTED.
			return ctx.isAborted() ? new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED) : result;
		}
	}

	private PerformResult performInternal(final CronJobContext<T> cronJobCtx) {
		try {
			this.exportService.export(cronJobCtx);
		} catch (final ProductDataExportException e) {
			final Logger logger = Logger.getLogger(this.getClass());
			logger.error("Error during data export.", e);
			return new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}

		// An unsuccessful finish still ends FINISHED, but with ERROR, and keeps the previous
		// timestamp.
		if (cronJobCtx.isSuccessfulFinished()) {
			// if data export was successful, store the time it was finished into the CronJob
			final T cronJob = cronJobCtx.getCronJob();
			cronJob.setLastSuccessfulCSVExport(Date.from(Instant.now()));
			modelService.save(cronJob);
			return new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
		}
		return new PerformResult(CronJobResult.ERROR, CronJobStatus.FINISHED);
	}

	@Override
	public boolean isAbortable() {
		return true;
	}

	@Override
	public void setBeanName(String name) {
		this.beanName = name;
	}

	public String getBeanName() {
		return this.beanName;
	}

	/**
	 * The tenant is captured in the constructor, on the thread that calls perform, and set again
	 * in run because the tenant is bound per thread.
	 */
	private final class AbortListener implements Runnable {
		private final CronJobContext<T> ctx;

		private final Tenant tenant;

		private AbortListener(CronJobContext<T> ctx) {
			this.ctx = ctx;
			this.tenant = Registry.getCurrentTenant();
		}

		@Override
		public void run() {
			Registry.setCurrentTenant(this.tenant);
			Thread.currentThread()
					.setName(this.ctx.getExportContext().getCronJobCode() + "::" + this.getClass().getName());
			while (this.ctx.isRunning()) {
				try {
					Logger.getLogger(this.getClass()).debug("check if cronJob is aborted...");
					Thread.sleep(5000);
					// Asks the platform whether an abort was requested for the job, clearing the
					// request if so, and then marks the context aborted.
					boolean cronJobAborted = clearAbortRequestedIfNeeded(this.ctx.getCronJob());
					if (cronJobAborted) {
						Logger.getLogger(this.getClass()).info("The job is aborted.");
						this.ctx.abort();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			Logger.getLogger(this.getClass()).debug("Close abortable thread.");

		}

	}

}
