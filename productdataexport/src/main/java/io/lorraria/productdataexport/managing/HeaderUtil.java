package io.lorraria.productdataexport.managing;

import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Header relevant functions.
 */
final class HeaderUtil {
	private HeaderUtil() {
	}

	/**
	 * Gets the header names as a list of strings.
	 *
	 * @param headers
	 *            single or multiple headers to map to header names.
	 * @return the mapped header names.
	 */
	static String[] buildHeaderNames(final Header... headers) {
		// One name per header in the same order; no headers gives an empty array.
		String[] ret = new String[headers.length];
		for (int i = 0; i < headers.length; i++) {
			ret[i] = headers[i].getHeaderName();
		}
		return ret;
	}

	/**
	 * Generates the headers for the CSV from a cron job.
	 *
	 * @param cronJob
	 *            the cron job with export configs.
	 * @return the headers array, or empty.
	 */
	static Header[] buildHeaders(final ExportCronJobModel cronJob) {
		return buildHeaders(cronJob.getExportConfig());
	}

	/**
	 * Generates the headers for the CSV from an export config.
	 *
	 * @param exportConfigModel
	 *            the config with a set of field configs.
	 * @return the headers array, or empty.
	 */
	static Header[] buildHeaders(final CSVExportConfigModel exportConfigModel) {
		ExportConfig exportConfig = new ExportConfig(exportConfigModel);
		// A config without field configs yields an empty array.
		return buildHeaders(exportConfig, exportConfigModel.getFieldConfigs());
	}

	/**
	 * Groups the field configs by their header name.
	 *
	 * @param exportConfig
	 * @param fieldConfigs
	 * @return the headers sorted by name.
	 */
	static Header[] buildHeaders(final ExportConfig exportConfig, final Collection<CSVFieldConfigModel> fieldConfigs) {
		Logger.getLogger(HeaderUtil.class).debug("Creating Headers.");
		// TreeMap groups configs with equal header names into one Header, in natural String order;
		// a null header name throws NullPointerException.
		Map<String, Header> ret = new TreeMap<>();
		for (CSVFieldConfigModel field : fieldConfigs) {
			// Every Header created in this call shares the same ExportConfig.
			ret.computeIfAbsent(field.getFieldHeader(), header -> new Header(exportConfig, header))
					.addFieldConfig(field);
		}
		// The result is ascending by header name, for example description, name, size.
		Header[] headers = ret.values().toArray(new Header[0]);
		Arrays.sort(headers, Comparator.comparing(Header::getHeaderName));
		return headers;
	}
}
