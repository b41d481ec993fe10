package io.lorraria.productdataexport.managing;

import de.hybris.platform.catalog.model.CatalogVersionModel;

import io.lorraria.productdataexport.enums.CSVExportType;

import java.util.Date;

/**
 * Provides raw database access to the requested entities.
 */
public interface ExportDataDao {

	/**
	 * PK of models filtered out by query to maximum number, but by highest version.
	 * 
	 * @param catalogVersionModel
	 * @param fromDate
	 * @param maximumNumber
	 * @param exportType
	 * @return array of long values identified by selected PK fields
	 */
	long[] getRelevantPKs(CatalogVersionModel catalogVersionModel, CSVExportType exportType, int maximumNumber,
			Date fromDate);
}
