package io.lorraria.productdataexport.jalo;

import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.enumeration.EnumerationValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class for type {@link de.hybris.platform.jalo.type.ItemType CSVExportConnection}.
 */
@SuppressWarnings({"unused","cast","PMD"})
public abstract class GeneratedCSVExportConnection extends GenericItem
{
	/** Qualifier of the <code>CSVExportConnection.code</code> attribute **/
	public static final String CODE = "code";
	/** Qualifier of the <code>CSVExportConnection.protocol</code> attribute **/
	public static final String PROTOCOL = "protocol";
	/** Qualifier of the <code>CSVExportConnection.hostName</code> attribute **/
	public static final String HOSTNAME = "hostName";
	/** Qualifier of the <code>CSVExportConnection.userName</code> attribute **/
	public static final String USERNAME = "userName";
	/** Qualifier of the <code>CSVExportConnection.password</code> attribute **/
	public static final String PASSWORD = "password";
	/** Qualifier of the <code>CSVExportConnection.accessToken</code> attribute **/
	public static final String ACCESSTOKEN = "accessToken";
	/** Qualifier of the <code>CSVExportConnection.port</code> attribute **/
	public static final String PORT = "port";
	protected static final Map<String, Item.AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// All seven connection attributes, including password and accessToken, are initial
		// attributes.
		final Map<String, Item.AttributeMode> tmp = new HashMap<String, Item.AttributeMode>();
		tmp.put(CODE, AttributeMode.INITIAL);
		tmp.put(PROTOCOL, AttributeMode.INITIAL);
		tmp.put(HOSTNAME, AttributeMode.INITIAL);
		tmp.put(USERNAME, AttributeMode.INITIAL);
		tmp.put(PASSWORD, AttributeMode.INITIAL);
		tmp.put(ACCESSTOKEN, AttributeMode.INITIAL);
		tmp.put(PORT, AttributeMode.INITIAL);
		// Unmodifiable because this static map is shared by all instances and returned directly by
		// getDefaultAttributeModes.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Subclasses that add initial attributes must copy this map, not change it.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.accessToken</code> attribute.
	 * @return the accessToken
	 */
	public String getAccessToken(final SessionContext ctx)
	{
		return (String)getProperty( ctx, ACCESSTOKEN);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.accessToken</code> attribute.
	 * @return the accessToken
	 */
	public String getAccessToken()
	{
		// The overloads without a context use the current session's context; every such overload
		// in this class follows the same pattern.
		return getAccessToken( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.accessToken</code> attribute. 
	 * @param value the accessToken
	 */
	
	public void setAccessToken(final SessionContext ctx, final String value)
	{
		setProperty(ctx, ACCESSTOKEN,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.accessToken</code> attribute. 
	 * @param value the accessToken
	 */
	public void setAccessToken(final String value)
	{
		setAccessToken( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.code</code> attribute.
	 * @return the code
	 */
	public String getCode(final SessionContext ctx)
	{
		return (String)getProperty( ctx, CODE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.code</code> attribute.
	 * @return the code
	 */
	public String getCode()
	{
		return getCode( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.code</code> attribute. 
	 * @param value the code
	 */
	
	public void setCode(final SessionContext ctx, final String value)
	{
		setProperty(ctx, CODE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.code</code> attribute. 
	 * @param value the code
	 */
	public void setCode(final String value)
	{
		setCode( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.hostName</code> attribute.
	 * @return the hostName
	 */
	public String getHostName(final SessionContext ctx)
	{
		return (String)getProperty( ctx, HOSTNAME);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.hostName</code> attribute.
	 * @return the hostName
	 */
	public String getHostName()
	{
		return getHostName( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.hostName</code> attribute. 
	 * @param value the hostName
	 */
	
	public void setHostName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, HOSTNAME,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.hostName</code> attribute. 
	 * @param value the hostName
	 */
	public void setHostName(final String value)
	{
		setHostName( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.password</code> attribute.
	 * @return the password
	 */
	public String getPassword(final SessionContext ctx)
	{
		return (String)getProperty( ctx, PASSWORD);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.password</code> attribute.
	 * @return the password
	 */
	public String getPassword()
	{
		return getPassword( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.password</code> attribute. 
	 * @param value the password
	 */
	
	public void setPassword(final SessionContext ctx, final String value)
	{
		setProperty(ctx, PASSWORD,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.password</code> attribute. 
	 * @param value the password
	 */
	public void setPassword(final String value)
	{
		setPassword( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.port</code> attribute.
	 * @return the port
	 */
	public Integer getPort(final SessionContext ctx)
	{
		// The stored value is cast to Integer, so a value of any other type fails with a
		// ClassCastException here.
		return (Integer)getProperty( ctx, PORT);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.port</code> attribute.
	 * @return the port
	 */
	public Integer getPort()
	{
		return getPort( getSession().getSessionContext() );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.port</code> attribute.
	 * @return the port
	 */
	public int getPortAsPrimitive(final SessionContext ctx)
	{
		Integer value = getPort( ctx );
		// An unset port reads as 0, which is not a usable port number; when the port is optional,
		// check getPort for null instead.
		return value != null ? value.intValue() : 0;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.port</code> attribute.
	 * @return the port
	 */
	public int getPortAsPrimitive()
	{
		return getPortAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.port</code> attribute. 
	 * @param value the port
	 */
	
	public void setPort(final SessionContext ctx, final Integer value)
	{
		setProperty(ctx, PORT,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.port</code> attribute. 
	 * @param value the port
	 */
	public void setPort(final Integer value)
	{
		setPort( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.port</code> attribute. 
	 * @param value the port
	 */
	public void setPort(final SessionContext ctx, final int value)
	{
		// Boxes the primitive and delegates, so the int and Integer setters write the same
		// property.
		setPort( ctx, Integer.valueOf(value) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.port</code> attribute. 
	 * @param value the port
	 */
	public void setPort(final int value)
	{
		setPort( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.protocol</code> attribute.
	 * @return the protocol
	 */
	public EnumerationValue getProtocol(final SessionContext ctx)
	{
		// The stored value is cast to EnumerationValue; a value of any other type fails here with
		// a ClassCastException.
		return (EnumerationValue)getProperty( ctx, PROTOCOL);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.protocol</code> attribute.
	 * @return the protocol
	 */
	public EnumerationValue getProtocol()
	{
		return getProtocol( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.protocol</code> attribute. 
	 * @param value the protocol
	 */
	
	public void setProtocol(final SessionContext ctx, final EnumerationValue value)
	{
		// Stores any EnumerationValue given; nothing here checks which enumeration it belongs to.
		setProperty(ctx, PROTOCOL,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.protocol</code> attribute. 
	 * @param value the protocol
	 */
	public void setProtocol(final EnumerationValue value)
	{
		setProtocol( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.userName</code> attribute.
	 * @return the userName
	 */
	public String getUserName(final SessionContext ctx)
	{
		return (String)getProperty( ctx, USERNAME);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConnection.userName</code> attribute.
	 * @return the userName
	 */
	public String getUserName()
	{
		return getUserName( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.userName</code> attribute. 
	 * @param value the userName
	 */
	
	public void setUserName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, USERNAME,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConnection.userName</code> attribute. 
	 * @param value the userName
	 */
	public void setUserName(final String value)
	{
		setUserName( getSession().getSessionContext(), value );
	}
	
}
