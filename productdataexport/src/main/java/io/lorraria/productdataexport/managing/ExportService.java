package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.model.ExportCronJobModel;

/**
 * Export
 * 
 * @param <T>
 *            type of concrete cronjob
 */
public interface ExportService<T extends ExportCronJobModel> {

	/**
	 * Transforms products stored in Hybris to the Product feed.
	 * 
	 * @param ctx
	 * @throws ProductDataExportException
	 */
	void export(final CronJobContext<T> ctx) throws ProductDataExportException;
}
