package io.lorraria.productdataexport.model;

/**
 * Model of the type AccessTokenRestApiExportConnection of this extension's type system, as the platform generates it
 * from the items.
 */
public class AccessTokenRestApiExportConnectionModel extends CSVExportConnectionModel {

	/**
	 * This type adds no attributes; accessToken and the other connection fields are inherited.
	 */
	private static final long serialVersionUID = 1L;
}
