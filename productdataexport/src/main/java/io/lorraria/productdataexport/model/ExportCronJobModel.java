/*
 * Cronjob model that holds what to export (export config, catalog version and export type), where
 * to send it (export connection), and the date of the last successful export. Progress is a
 * dynamic attribute that is computed on read and has no setter. LorraRiaApiExportCronJobModel
 * extends it with a stream id and a chunk size.
 */
package io.lorraria.productdataexport.model;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cronjob.model.CronJobModel;

import io.lorraria.productdataexport.enums.CSVExportType;

import java.util.Date;

/**
 * Model of the type ExportCronJob of this extension's type system, as the platform generates it from the items.
 */
public class ExportCronJobModel extends CronJobModel {

	private static final long serialVersionUID = 1L;

	public static final String EXPORTCONFIG = "exportConfig";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String LASTSUCCESSFULCSVEXPORT = "lastSuccessfulCSVExport";
	public static final String EXPORTTYPE = "exportType";
	public static final String EXPORTCONNECTION = "exportConnection";
	public static final String PROGRESS = "progress";

	/**
	 * The export config supplies the field configs, and so the headers, that an export writes.
	 */
	public CSVExportConfigModel getExportConfig() {
		return getProperty(EXPORTCONFIG);
	}

	public void setExportConfig(final CSVExportConfigModel value) {
		setProperty(EXPORTCONFIG, value);
	}

	public CatalogVersionModel getCatalogVersion() {
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value) {
		setProperty(CATALOGVERSION, value);
	}

	/**
	 * A null date means no export has been recorded as successful.
	 */
	public Date getLastSuccessfulCSVExport() {
		return getProperty(LASTSUCCESSFULCSVEXPORT);
	}

	public void setLastSuccessfulCSVExport(final Date value) {
		setProperty(LASTSUCCESSFULCSVEXPORT, value);
	}

	/**
	 * ProductDataDao filters on modified time only for INCREMENTAL with a non-null date; otherwise
	 * it queries every product of the catalog version.
	 */
	public CSVExportType getExportType() {
		return getProperty(EXPORTTYPE);
	}

	public void setExportType(final CSVExportType value) {
		setProperty(EXPORTTYPE, value);
	}

	public CSVExportConnectionModel getExportConnection() {
		return getProperty(EXPORTCONNECTION);
	}

	public void setExportConnection(final CSVExportConnectionModel value) {
		setProperty(EXPORTCONNECTION, value);
	}

	/**
	 * Dynamic attribute: the progress of the running export as text, computed by the attribute handler
	 * cronjobProgressAttributeHandler.
	 */
	public String getProgress() {
		// The value comes from the named attribute handler on each read, so nothing is stored for
		// it.
		return getDynamicValue("cronjobProgressAttributeHandler");
	}
}
