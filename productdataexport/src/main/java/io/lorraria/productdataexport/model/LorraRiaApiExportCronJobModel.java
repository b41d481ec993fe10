package io.lorraria.productdataexport.model;

/**
 * Model of the type LorraRiaApiExportCronJob of this extension's type system, as the platform generates it from the
 * items.
 */
public class LorraRiaApiExportCronJobModel extends ExportCronJobModel {

	private static final long serialVersionUID = 1L;

	public static final String STREAMID = "streamId";
	/**
	 * The chunk size is an Integer, so an unset size reads as null.
	 */
	public static final String CHUNKSIZE = "chunkSize";

	public String getStreamId() {
		return getProperty(STREAMID);
	}

	public void setStreamId(final String value) {
		setProperty(STREAMID, value);
	}

	public Integer getChunkSize() {
		return getProperty(CHUNKSIZE);
	}

	public void setChunkSize(final Integer value) {
		setProperty(CHUNKSIZE, value);
	}
}
