package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.model.ExportCronJobModel;

/**
 * Provides a way to instantiate the correct {@link ExportContext} for the {@link ExportCronJobModel}.
 *
 */
public class ExportContextFactory {

	private final Class<? extends ExportContext> exportContextClass;

	/**
	 * @param exportContextClass
	 *            context class, which must have a constructor taking an {@link ExportCronJobModel}.
	 */
	public ExportContextFactory(final Class<? extends ExportContext> exportContextClass) {
		this.exportContextClass = exportContextClass;
	}

	/**
	 * Creates the export context for the CronJob.
	 *
	 * @param cronJob
	 * @return the new export context.
	 */
	public ExportContext createContext(final ExportCronJobModel cronJob) {
		try {
			// Needs a constructor taking exactly an ExportCronJobModel; a class without one, or an
			// abstract class, fails only when a context is created.
			return exportContextClass.getDeclaredConstructor(ExportCronJobModel.class).newInstance(cronJob);
		} catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
			// Every reflection failure surfaces as IllegalStateException naming the class,
			// including an exception thrown inside the constructor.
			throw new IllegalStateException("invalid ExportContext class: " + exportContextClass, e);
		}
	}
}
