package io.lorraria.productdataexport.jalo;

import de.hybris.platform.catalog.jalo.CatalogVersion;
import de.hybris.platform.cronjob.jalo.CronJob;
import de.hybris.platform.jalo.JaloInvalidParameterException;
import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.enumeration.EnumerationValue;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for the ExportCronJob type. It adds the export config, catalog version, export
 * type, connection and last-success date to the CronJob attributes.
 */
public abstract class GeneratedExportCronJob extends CronJob
{
	/** Qualifier of the <code>ExportCronJob.exportConfig</code> attribute **/
	public static final String EXPORTCONFIG = "exportConfig";
	/** Qualifier of the <code>ExportCronJob.catalogVersion</code> attribute **/
	public static final String CATALOGVERSION = "catalogVersion";
	/** Qualifier of the <code>ExportCronJob.lastSuccessfulCSVExport</code> attribute **/
	public static final String LASTSUCCESSFULCSVEXPORT = "lastSuccessfulCSVExport";
	/** Qualifier of the <code>ExportCronJob.exportType</code> attribute **/
	public static final String EXPORTTYPE = "exportType";
	/** Qualifier of the <code>ExportCronJob.exportConnection</code> attribute **/
	public static final String EXPORTCONNECTION = "exportConnection";
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Starts from CronJob's default modes so the inherited cron job attributes keep their
		// creation modes. Only this type's five attributes are added as INITIAL.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(CronJob.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(EXPORTCONFIG, AttributeMode.INITIAL);
		tmp.put(CATALOGVERSION, AttributeMode.INITIAL);
		tmp.put(LASTSUCCESSFULCSVEXPORT, AttributeMode.INITIAL);
		tmp.put(EXPORTTYPE, AttributeMode.INITIAL);
		tmp.put(EXPORTCONNECTION, AttributeMode.INITIAL);
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.catalogVersion</code> attribute.
	 * @return the catalogVersion
	 */
	public CatalogVersion getCatalogVersion(final SessionContext ctx)
	{
		return (CatalogVersion)getProperty( ctx, CATALOGVERSION);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.catalogVersion</code> attribute.
	 * @return the catalogVersion
	 */
	public CatalogVersion getCatalogVersion()
	{
		return getCatalogVersion( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.catalogVersion</code> attribute. 
	 * @param value the catalogVersion
	 */
	public void setCatalogVersion(final SessionContext ctx, final CatalogVersion value)
	{
		setProperty(ctx, CATALOGVERSION,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.catalogVersion</code> attribute. 
	 * @param value the catalogVersion
	 */
	public void setCatalogVersion(final CatalogVersion value)
	{
		setCatalogVersion( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.exportConfig</code> attribute.
	 * @return the exportConfig - Export config
	 */
	public CSVExportConfig getExportConfig(final SessionContext ctx)
	{
		return (CSVExportConfig)getProperty( ctx, EXPORTCONFIG);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.exportConfig</code> attribute.
	 * @return the exportConfig - Export config
	 */
	public CSVExportConfig getExportConfig()
	{
		return getExportConfig( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.exportConfig</code> attribute. 
	 * @param value the exportConfig - Export config
	 */
	public void setExportConfig(final SessionContext ctx, final CSVExportConfig value)
	{
		setProperty(ctx, EXPORTCONFIG,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.exportConfig</code> attribute. 
	 * @param value the exportConfig - Export config
	 */
	public void setExportConfig(final CSVExportConfig value)
	{
		setExportConfig( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.exportConnection</code> attribute.
	 * @return the exportConnection - Export connection
	 */
	public CSVExportConnection getExportConnection(final SessionContext ctx)
	{
		return (CSVExportConnection)getProperty( ctx, EXPORTCONNECTION);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.exportConnection</code> attribute.
	 * @return the exportConnection - Export connection
	 */
	public CSVExportConnection getExportConnection()
	{
		return getExportConnection( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.exportConnection</code> attribute. 
	 * @param value the exportConnection - Export connection
	 */
	public void setExportConnection(final SessionContext ctx, final CSVExportConnection value)
	{
		setProperty(ctx, EXPORTCONNECTION,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.exportConnection</code> attribute. 
	 * @param value the exportConnection - Export connection
	 */
	public void setExportConnection(final CSVExportConnection value)
	{
		setExportConnection( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.exportType</code> attribute.
	 * @return the exportType - Export type
	 */
	public EnumerationValue getExportType(final SessionContext ctx)
	{
		// Returns the raw EnumerationValue for the export type, or null if none was given at
		// creation.
		return (EnumerationValue)getProperty( ctx, EXPORTTYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.exportType</code> attribute.
	 * @return the exportType - Export type
	 */
	public EnumerationValue getExportType()
	{
		return getExportType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.exportType</code> attribute. 
	 * @param value the exportType - Export type
	 */
	protected void setExportType(final SessionContext ctx, final EnumerationValue value)
	{
		// A null context is rejected before getAttribute is called on it below.
		if ( ctx == null )
		{
			throw new JaloInvalidParameterException("ctx is null",0);
		}
		// exportType can only be written while the item is being created. The context attribute
		// must hold the Boolean.TRUE constant itself, because the check compares by identity, not
		// by equals. Any later call throws, so the export type is fixed once creation is done.
		if( ctx.getAttribute( "core.types.creation.initial" ) != Boolean.TRUE )
		{
			throw new JaloInvalidParameterException("attribute 'exportType' is not changeable",0);
		}
		// Reached only during creation. The value may be null, and nothing here checks it.
		setProperty(ctx, EXPORTTYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.exportType</code> attribute. 
	 * @param value the exportType - Export type
	 */
	protected void setExportType(final EnumerationValue value)
	{
		// Uses the current session's context. Outside item creation that context fails the
		// creation check, so this overload throws.
		setExportType( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.lastSuccessfulCSVExport</code> attribute.
	 * @return the lastSuccessfulCSVExport - Last successful CSV export
	 */
	public Date getLastSuccessfulCSVExport(final SessionContext ctx)
	{
		// Null until a date is stored, for example before any CSV export has completed.
		return (Date)getProperty( ctx, LASTSUCCESSFULCSVEXPORT);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ExportCronJob.lastSuccessfulCSVExport</code> attribute.
	 * @return the lastSuccessfulCSVExport - Last successful CSV export
	 */
	public Date getLastSuccessfulCSVExport()
	{
		return getLastSuccessfulCSVExport( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.lastSuccessfulCSVExport</code> attribute. 
	 * @param value the lastSuccessfulCSVExport - Last successful CSV export
	 */
	public void setLastSuccessfulCSVExport(final SessionContext ctx, final Date value)
	{
		// A plain setter with no creation check, unlike exportType. This value can be updated
		// after every run.
		setProperty(ctx, LASTSUCCESSFULCSVEXPORT,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ExportCronJob.lastSuccessfulCSVExport</code> attribute. 
	 * @param value the lastSuccessfulCSVExport - Last successful CSV export
	 */
	public void setLastSuccessfulCSVExport(final Date value)
	{
		setLastSuccessfulCSVExport( getSession().getSessionContext(), value );
	}
	
}
