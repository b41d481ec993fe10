package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.List;
import java.util.Optional;

/**
 * Service to access data.
 * 
 * @param <T>
 */
public interface ExportDataService<T> {
	/**
	 * IDs of entities which have to be included in export.
	 * 
	 * @param cronJob
	 * @return
	 */
	public long[] getRelevantPKs(ExportCronJobModel cronJob);

	/**
	 * Retrieves list of generated data for exported from database table identified by primary key value of the entity.
	 * 
	 * @param id
	 *            the ID of the {@link ProductModel} to select for parsing.
	 * @param exportContext
	 *            Pretty bin containing all services for the export like the dao, logger etc.
	 * @return
	 */
	public Optional<T> getData(long id, Header[] headers, ExportContext exportContext);

	/**
	 * Stores exported products into history.
	 * 
	 * @param entitiesToExport
	 * @param cronJobCtx
	 */
	public <E extends ExportCronJobModel> void storeAsExported(List<T> entitiesToExport, CronJobContext<E> cronJobCtx);
}
