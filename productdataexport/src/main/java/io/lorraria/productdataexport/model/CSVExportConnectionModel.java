/*
 * Holds an export connection's code, protocol, host, port, user name, password and access token as
 * item model properties. DefaultRestApiService sends the access token in its Authorization header.
 */
package io.lorraria.productdataexport.model;

import de.hybris.platform.core.model.ItemModel;

import io.lorraria.productdataexport.enums.CSVExportProtocol;

/**
 * Model of the type CSVExportConnection of this extension's type system, as the platform generates it from the items.
 */
public class CSVExportConnectionModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant is the qualifier that its getter and setter use as the property key.
	 */
	public static final String CODE = "code";
	public static final String PROTOCOL = "protocol";
	public static final String HOSTNAME = "hostName";
	public static final String USERNAME = "userName";
	public static final String PASSWORD = "password";
	public static final String ACCESSTOKEN = "accessToken";
	public static final String PORT = "port";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	/**
	 * CSVExportProtocol offers only HTTPS.
	 */
	public CSVExportProtocol getProtocol() {
		return getProperty(PROTOCOL);
	}

	public void setProtocol(final CSVExportProtocol value) {
		setProperty(PROTOCOL, value);
	}

	public String getHostName() {
		return getProperty(HOSTNAME);
	}

	public void setHostName(final String value) {
		setProperty(HOSTNAME, value);
	}

	public String getUserName() {
		return getProperty(USERNAME);
	}

	public void setUserName(final String value) {
		setProperty(USERNAME, value);
	}

	public String getPassword() {
		return getProperty(PASSWORD);
	}

	public void setPassword(final String value) {
		setProperty(PASSWORD, value);
	}

	/**
	 * DefaultRestApiService.newRequest sends this value as the Bearer token on every request.
	 */
	public String getAccessToken() {
		return getProperty(ACCESSTOKEN);
	}

	public void setAccessToken(final String value) {
		setProperty(ACCESSTOKEN, value);
	}

	/**
	 * The port is an Integer, so an unset port reads as null rather than 0.
	 */
	public Integer getPort() {
		return getProperty(PORT);
	}

	public void setPort(final Integer value) {
		setProperty(PORT, value);
	}
}
