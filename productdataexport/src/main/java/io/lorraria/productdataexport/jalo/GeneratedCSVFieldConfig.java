package io.lorraria.productdataexport.jalo;

import de.hybris.platform.category.jalo.Category;
import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.type.ComposedType;
import de.hybris.platform.jalo.type.TypeManager;
import de.hybris.platform.util.Utilities;

import io.lorraria.productdataexport.constants.GeneratedProductdataexportConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base for the CSVFieldConfig item type. Each plain attribute is read and written through
 * getProperty and setProperty under its qualifier constant. Each accessor has one overload that
 * takes a SessionContext and one that uses the current session's context. The exportConfigs role
 * is not stored as a property; it is held as links in CSVExportFieldConfigRelation.
 */
public abstract class GeneratedCSVFieldConfig extends GenericItem
{
	/** Qualifier of the <code>CSVFieldConfig.code</code> attribute **/
	public static final String CODE = "code";
	/** Qualifier of the <code>CSVFieldConfig.productType</code> attribute **/
	public static final String PRODUCTTYPE = "productType";
	/** Qualifier of the <code>CSVFieldConfig.productCategory</code> attribute **/
	public static final String PRODUCTCATEGORY = "productCategory";
	/** Qualifier of the <code>CSVFieldConfig.fieldFormatterBean</code> attribute **/
	public static final String FIELDFORMATTERBEAN = "fieldFormatterBean";
	/** Qualifier of the <code>CSVFieldConfig.fieldExtractorBean</code> attribute **/
	public static final String FIELDEXTRACTORBEAN = "fieldExtractorBean";
	/** Qualifier of the <code>CSVFieldConfig.fieldHeader</code> attribute **/
	public static final String FIELDHEADER = "fieldHeader";
	/** Qualifier of the <code>CSVFieldConfig.includedInHash</code> attribute **/
	public static final String INCLUDEDINHASH = "includedInHash";
	/** Qualifier of the <code>CSVFieldConfig.exportConfigs</code> attribute **/
	public static final String EXPORTCONFIGS = "exportConfigs";
	/**
	* Property key telling whether the source side of the CSVExportFieldConfigRelation is ordered.
	**/
	protected static String CSVEXPORTFIELDCONFIGRELATION_SRC_ORDERED = "relation.CSVExportFieldConfigRelation.source.ordered";
	/**
	* Property key telling whether the target side of the CSVExportFieldConfigRelation is ordered.
	**/
	protected static String CSVEXPORTFIELDCONFIGRELATION_TGT_ORDERED = "relation.CSVExportFieldConfigRelation.target.ordered";
	/**
	 * Used to determine the overriding value of the attribute's 'modified' mark in the relation {@value CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED}. 
	 * */
	protected static String CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED = "relation.CSVExportFieldConfigRelation.markmodified";
	
	/**
	 * Attribute modes used when an item of this type is created. Every plain attribute is INITIAL,
	 * so it can be supplied at creation time. EXPORTCONFIGS is left out because it is a relation
	 * role handled by the link methods below.
	 */
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>();
		tmp.put(CODE, AttributeMode.INITIAL);
		tmp.put(PRODUCTTYPE, AttributeMode.INITIAL);
		tmp.put(PRODUCTCATEGORY, AttributeMode.INITIAL);
		tmp.put(FIELDFORMATTERBEAN, AttributeMode.INITIAL);
		tmp.put(FIELDEXTRACTORBEAN, AttributeMode.INITIAL);
		tmp.put(FIELDHEADER, AttributeMode.INITIAL);
		tmp.put(INCLUDEDINHASH, AttributeMode.INITIAL);
		// Wrapped as unmodifiable because the map is shared by every instance. A subtype must copy
		// it into a new map and add its own entries, as ClassificationAttributeConfig does;
		// putting into this map would throw.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Returns the shared map for this level. Subtypes override this method so their larger map
		// is the one used for their items.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.code</code> attribute.
	 * @return the code - The field symbolic name.
	 */
	public String getCode(final SessionContext ctx)
	{
		return (String)getProperty( ctx, CODE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.code</code> attribute.
	 * @return the code - The field symbolic name.
	 */
	public String getCode()
	{
		return getCode( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.code</code> attribute. 
	 * @param value the code - The field symbolic name.
	 */
	public void setCode(final SessionContext ctx, final String value)
	{
		setProperty(ctx, CODE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.code</code> attribute. 
	 * @param value the code - The field symbolic name.
	 */
	public void setCode(final String value)
	{
		setCode( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of CSVFieldConfig's role 'exportConfigs' attribute.
	 * @return the exportConfigs - The csv export configs using the CSV field config
	 */
	public Set<CSVExportConfig> getExportConfigs(final SessionContext ctx)
	{
		// Reads the links of CSVExportFieldConfigRelation, with "CSVExportConfig" as the type code
		// of the other end. The leading false must match the one passed to the count, set, add and
		// remove calls, because all of them address the same side of the relation.
		final List<CSVExportConfig> items = getLinkedItems( 
			ctx,
			false,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			"CSVExportConfig",
			null,
			false,
			false
		);
		// Builds a new set on every call, so editing the returned set leaves the stored links
		// unchanged; use setExportConfigs, addToExportConfigs or removeFromExportConfigs instead.
		// The LinkedHashSet drops repeated entries while keeping the list's order. For example, a
		// list [A, B, A] gives the set {A, B}.
		return new LinkedHashSet<CSVExportConfig>(items);
	}
	
	/**
	 * <i>Generated method</i> - Getter of CSVFieldConfig's role 'exportConfigs' attribute.
	 * @return the exportConfigs - The csv export configs using the CSV field config
	 */
	public Set<CSVExportConfig> getExportConfigs()
	{
		return getExportConfigs( getSession().getSessionContext() );
	}
	

	/**
	 * <i>Generated method</i> - Getter count of CSVFieldConfig's role 'exportConfigs' attribute.
	 * @return the exportConfigs - The csv export configs using the CSV field config
	 */
	public long getExportConfigsCount(final SessionContext ctx)
	{
		// Counts the links directly instead of building the set. If the same export config is
		// linked twice, this count can be 2 while getExportConfigs() has size 1.
		return getLinkedItemsCount(
			ctx,
			false,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			"CSVExportConfig",
			null
		);
	}
	
	/**
	 * <i>Generated method</i> - Getter count of CSVFieldConfig's role 'exportConfigs' attribute.
	 * @return the exportConfigs - The csv export configs using the CSV field config
	 */
	public long getExportConfigsCount()
	{
		return getExportConfigsCount( getSession().getSessionContext() );
	}
	
	
	/**
	 * <i>Generated method</i> - Setter of CSVFieldConfig's role 'exportConfigs' attribute. 
	 * @param value the exportConfigs - The csv export configs using the CSV field config
	 */
	public void setExportConfigs(final SessionContext ctx, final Set<CSVExportConfig> value)
	{
		// Replaces all links on this side with the contents of value. The mark-modified behaviour
		// is looked up from the CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED property key on each
		// call.
		setLinkedItems( 
			ctx,
			false,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			null,
			value,
			false,
			false,
			Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED)
		);
	}
	
	/**
	 * <i>Generated method</i> - Setter of CSVFieldConfig's role 'exportConfigs' attribute. 
	 * @param value the exportConfigs - The csv export configs using the CSV field config
	 */
	public void setExportConfigs(final Set<CSVExportConfig> value)
	{
		setExportConfigs( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Adds <code>value</code> to role 'exportConfigs'.
	 * @param value the item to add to exportConfigs - The csv export configs using the CSV field config
	 */
	public void addToExportConfigs(final SessionContext ctx, final CSVExportConfig value)
	{
		// Wraps the single item in a one-element list because addLinkedItems takes a collection.
		// Existing links are kept, and mark-modified uses the same property key as the setter.
		addLinkedItems( 
			ctx,
			false,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			null,
			Collections.singletonList(value),
			false,
			false,
			Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED)
		);
	}
	
	/**
	 * <i>Generated method</i> - Adds <code>value</code> to role 'exportConfigs'. 
	 * @param value the item to add to exportConfigs - The csv export configs using the CSV field config
	 */
	public void addToExportConfigs(final CSVExportConfig value)
	{
		addToExportConfigs( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Removes <code>value</code> from role 'exportConfigs'.
	 * @param value the item to remove from exportConfigs - The csv export configs using the CSV field config
	 */
	public void removeFromExportConfigs(final SessionContext ctx, final CSVExportConfig value)
	{
		// Removes only the given item, passed as a one-element list. Links to other export configs
		// stay in place.
		removeLinkedItems( 
			ctx,
			false,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			null,
			Collections.singletonList(value),
			false,
			false,
			Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED)
		);
	}
	
	/**
	 * <i>Generated method</i> - Removes <code>value</code> from role 'exportConfigs'. 
	 * @param value the item to remove from exportConfigs - The csv export configs using the CSV field config
	 */
	public void removeFromExportConfigs(final CSVExportConfig value)
	{
		removeFromExportConfigs( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.fieldExtractorBean</code> attribute.
	 * @return the fieldExtractorBean - Name of the field extractor bean.
	 */
	public String getFieldExtractorBean(final SessionContext ctx)
	{
		return (String)getProperty( ctx, FIELDEXTRACTORBEAN);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.fieldExtractorBean</code> attribute.
	 * @return the fieldExtractorBean - Name of the field extractor bean.
	 */
	public String getFieldExtractorBean()
	{
		return getFieldExtractorBean( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.fieldExtractorBean</code> attribute. 
	 * @param value the fieldExtractorBean - Name of the field extractor bean.
	 */
	public void setFieldExtractorBean(final SessionContext ctx, final String value)
	{
		setProperty(ctx, FIELDEXTRACTORBEAN,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.fieldExtractorBean</code> attribute. 
	 * @param value the fieldExtractorBean - Name of the field extractor bean.
	 */
	public void setFieldExtractorBean(final String value)
	{
		setFieldExtractorBean( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.fieldFormatterBean</code> attribute.
	 * @return the fieldFormatterBean - Name of the field formatter bean.
	 */
	public String getFieldFormatterBean(final SessionContext ctx)
	{
		return (String)getProperty( ctx, FIELDFORMATTERBEAN);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.fieldFormatterBean</code> attribute.
	 * @return the fieldFormatterBean - Name of the field formatter bean.
	 */
	public String getFieldFormatterBean()
	{
		return getFieldFormatterBean( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.fieldFormatterBean</code> attribute. 
	 * @param value the fieldFormatterBean - Name of the field formatter bean.
	 */
	public void setFieldFormatterBean(final SessionContext ctx, final String value)
	{
		setProperty(ctx, FIELDFORMATTERBEAN,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.fieldFormatterBean</code> attribute. 
	 * @param value the fieldFormatterBean - Name of the field formatter bean.
	 */
	public void setFieldFormatterBean(final String value)
	{
		setFieldFormatterBean( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.fieldHeader</code> attribute.
	 * @return the fieldHeader - The header of the field in the csv exported file (column header name)
	 */
	public String getFieldHeader(final SessionContext ctx)
	{
		return (String)getProperty( ctx, FIELDHEADER);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.fieldHeader</code> attribute.
	 * @return the fieldHeader - The header of the field in the csv exported file (column header name)
	 */
	public String getFieldHeader()
	{
		return getFieldHeader( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.fieldHeader</code> attribute. 
	 * @param value the fieldHeader - The header of the field in the csv exported file (column header name)
	 */
	public void setFieldHeader(final SessionContext ctx, final String value)
	{
		setProperty(ctx, FIELDHEADER,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.fieldHeader</code> attribute. 
	 * @param value the fieldHeader - The header of the field in the csv exported file (column header name)
	 */
	public void setFieldHeader(final String value)
	{
		setFieldHeader( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.includedInHash</code> attribute.
	 * @return the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public Boolean isIncludedInHash(final SessionContext ctx)
	{
		// Returns null when the flag was never set. Callers that need a plain boolean should use
		// isIncludedInHashAsPrimitive.
		return (Boolean)getProperty( ctx, INCLUDEDINHASH);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.includedInHash</code> attribute.
	 * @return the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public Boolean isIncludedInHash()
	{
		return isIncludedInHash( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.includedInHash</code> attribute. 
	 * @return the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public boolean isIncludedInHashAsPrimitive(final SessionContext ctx)
	{
		final Boolean value = isIncludedInHash( ctx );
		// An unset flag counts as false. For example, a stored null gives false, so such a field
		// is treated as not included in the hash.
		return value != null ? value.booleanValue() : false;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.includedInHash</code> attribute. 
	 * @return the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public boolean isIncludedInHashAsPrimitive()
	{
		return isIncludedInHashAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.includedInHash</code> attribute. 
	 * @param value the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public void setIncludedInHash(final SessionContext ctx, final Boolean value)
	{
		setProperty(ctx, INCLUDEDINHASH,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.includedInHash</code> attribute. 
	 * @param value the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public void setIncludedInHash(final Boolean value)
	{
		setIncludedInHash( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.includedInHash</code> attribute. 
	 * @param value the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public void setIncludedInHash(final SessionContext ctx, final boolean value)
	{
		// Boxes the primitive and hands it to the Boolean setter, so every write of this flag goes
		// through one setProperty call.
		setIncludedInHash( ctx, Boolean.valueOf( value ) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.includedInHash</code> attribute. 
	 * @param value the includedInHash - Flag telling whether the field is included in the hash.
	 */
	public void setIncludedInHash(final boolean value)
	{
		setIncludedInHash( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - 
	 * @param referencedItem to check
	 * @deprecated since 2105
	 */
	@Deprecated( since="2105"	, forRemoval = true)
	public boolean isMarkModifiedDisabled (final Item referencedItem)
	{
		// Looks up the CSVExportConfig type by its code each time the method is called. Marked
		// deprecated for removal, so new callers should not depend on it.
		final ComposedType relationSecondEnd0 = TypeManager.getInstance().getComposedType("CSVExportConfig");
		// Matches CSVExportConfig and any of its subtypes. A null referencedItem throws
		// NullPointerException at this point.
		if( relationSecondEnd0. isAssignableFrom(referencedItem.getComposedType()))
		{
			// For an item at the export-config end of the relation, the result is the relation's
			// mark-modified override setting.
			return Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED);
		}
		// Any item that is not a CSVExportConfig gets true.
		return true;
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.productCategory</code> attribute.
	 * @return the productCategory - Product category to which the field is exportable.
	 */
	public Category getProductCategory(final SessionContext ctx)
	{
		// Casts the stored value. A value of any other type under this qualifier would throw
		// ClassCastException here, and an unset attribute returns null.
		return (Category)getProperty( ctx, PRODUCTCATEGORY);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.productCategory</code> attribute.
	 * @return the productCategory - Product category to which the field is exportable.
	 */
	public Category getProductCategory()
	{
		return getProductCategory( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.productCategory</code> attribute. 
	 * @param value the productCategory - Product category to which the field is exportable.
	 */
	public void setProductCategory(final SessionContext ctx, final Category value)
	{
		setProperty(ctx, PRODUCTCATEGORY,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.productCategory</code> attribute. 
	 * @param value the productCategory - Product category to which the field is exportable.
	 */
	public void setProductCategory(final Category value)
	{
		setProductCategory( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.productType</code> attribute.
	 * @return the productType - Product type to which the field is exportable.
	 */
	public ComposedType getProductType(final SessionContext ctx)
	{
		// The product type is held as a ComposedType item, not as a type code string. It is null
		// when unset.
		return (ComposedType)getProperty( ctx, PRODUCTTYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVFieldConfig.productType</code> attribute.
	 * @return the productType - Product type to which the field is exportable.
	 */
	public ComposedType getProductType()
	{
		return getProductType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.productType</code> attribute. 
	 * @param value the productType - Product type to which the field is exportable.
	 */
	public void setProductType(final SessionContext ctx, final ComposedType value)
	{
		setProperty(ctx, PRODUCTTYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVFieldConfig.productType</code> attribute. 
	 * @param value the productType - Product type to which the field is exportable.
	 */
	public void setProductType(final ComposedType value)
	{
		setProductType( getSession().getSessionContext(), value );
	}
	
}
