package io.lorraria.productdataexport.jalo;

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
 * Generated class for type {@link de.hybris.platform.jalo.type.ItemType CSVExportConfig}.
 */
@SuppressWarnings({"unused","cast","PMD"})
public abstract class GeneratedCSVExportConfig extends GenericItem
{
	/** Qualifier of the <code>CSVExportConfig.code</code> attribute **/
	public static final String CODE = "code";
	/** Qualifier of the <code>CSVExportConfig.weightDistanceType</code> attribute **/
	public static final String WEIGHTDISTANCETYPE = "weightDistanceType";
	/** Qualifier of the <code>CSVExportConfig.weightDistanceCategory</code> attribute **/
	public static final String WEIGHTDISTANCECATEGORY = "weightDistanceCategory";
	/** Qualifier of the <code>CSVExportConfig.fieldConfigs</code> attribute **/
	public static final String FIELDCONFIGS = "fieldConfigs";
	// Property key for the ordering setting of the relation's source end.
	protected static String CSVEXPORTFIELDCONFIGRELATION_SRC_ORDERED = "relation.CSVExportFieldConfigRelation.source.ordered";
	
	protected static String CSVEXPORTFIELDCONFIGRELATION_TGT_ORDERED = "relation.CSVExportFieldConfigRelation.target.ordered";
	
	// Property key passed to Utilities.getMarkModifiedOverride on every write to fieldConfigs and
	// in isMarkModifiedDisabled.
	protected static String CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED = "relation.CSVExportFieldConfigRelation.markmodified";
	
	protected static final Map<String, Item.AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Only code and the two weight fields are initial attributes; fieldConfigs is a relation,
		// so it is not listed.
		final Map<String, Item.AttributeMode> tmp = new HashMap<String, Item.AttributeMode>();
		tmp.put(CODE, AttributeMode.INITIAL);
		tmp.put(WEIGHTDISTANCETYPE, AttributeMode.INITIAL);
		tmp.put(WEIGHTDISTANCECATEGORY, AttributeMode.INITIAL);
		// Unmodifiable because this shared static map is returned to every caller and copied by
		// subclasses that extend it.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Subclasses that add initial attributes must copy this map, not change it.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.code</code> attribute.
	 * @return the code
	 */
	public String getCode(final SessionContext ctx)
	{
		return (String)getProperty( ctx, CODE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.code</code> attribute.
	 * @return the code
	 */
	public String getCode()
	{
		// The overloads without a context use the current session's context; every such overload
		// in this class follows the same pattern.
		return getCode( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.code</code> attribute. 
	 * @param value the code
	 */
	
	public void setCode(final SessionContext ctx, final String value)
	{
		setProperty(ctx, CODE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.code</code> attribute. 
	 * @param value the code
	 */
	public void setCode(final String value)
	{
		setCode( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.fieldConfigs</code> attribute.
	 * @return the fieldConfigs
	 */
	public Set<CSVFieldConfig> getFieldConfigs(final SessionContext ctx)
	{
		// Reads the linked items of type CSVFieldConfig over CSVExportFieldConfigRelation, with no
		// language given.
		final List<CSVFieldConfig> items = getLinkedItems( 
			ctx,
			true,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			"CSVFieldConfig",
			null,
			false,
			false
		);
		// A new LinkedHashSet keeps the list's order and drops duplicates; it is a fresh copy, so
		// changing it leaves the relation untouched. Use the set, add or remove methods to change
		// links.
		return new LinkedHashSet<CSVFieldConfig>(items);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.fieldConfigs</code> attribute.
	 * @return the fieldConfigs
	 */
	public Set<CSVFieldConfig> getFieldConfigs()
	{
		return getFieldConfigs( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.fieldConfigs</code> attribute. 
	 * @return the number of fieldConfigs
	 */
	public long getFieldConfigsCount(final SessionContext ctx)
	{
		// Uses the same relation and type code as getFieldConfigs; it returns a long and gives no
		// items, so use it when only the number is needed.
		return getLinkedItemsCount(
			ctx,
			true,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			"CSVFieldConfig",
			null
		);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.fieldConfigs</code> attribute. 
	 * @return the number of fieldConfigs
	 */
	public long getFieldConfigsCount()
	{
		return getFieldConfigsCount( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of CSVExportConfig.fieldConfigs. 
	 * @param value the fieldConfigs
	 */
	public void setFieldConfigs(final SessionContext ctx, final Set<CSVFieldConfig> value)
	{
		// Replaces every existing link with the given set. The markmodified override decides
		// whether the change marks the linked items modified.
		setLinkedItems( 
			ctx,
			true,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			null,
			value,
			false,
			false,
			Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED)
		);
	}
	
	/**
	 * <i>Generated method</i> - Setter of CSVExportConfig.fieldConfigs. 
	 * @param value the fieldConfigs
	 */
	public void setFieldConfigs(final Set<CSVFieldConfig> value)
	{
		setFieldConfigs( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Adds single CSVFieldConfig to the fieldConfigs. 
	 * @param value the item to add to fieldConfigs
	 */
	public void addToFieldConfigs(final SessionContext ctx, final CSVFieldConfig value)
	{
		// The single item is wrapped in a one-element list because the link call takes a
		// collection; existing links are kept.
		addLinkedItems( 
			ctx,
			true,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			null,
			Collections.singletonList(value),
			false,
			false,
			Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED)
		);
	}
	
	/**
	 * <i>Generated method</i> - Adds single CSVFieldConfig to the fieldConfigs. 
	 * @param value the item to add to fieldConfigs
	 */
	public void addToFieldConfigs(final CSVFieldConfig value)
	{
		addToFieldConfigs( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Removes single CSVFieldConfig from the fieldConfigs. 
	 * @param value the item to remove from fieldConfigs
	 */
	public void removeFromFieldConfigs(final SessionContext ctx, final CSVFieldConfig value)
	{
		// Removes only the given item from the relation; other links are left in place.
		removeLinkedItems( 
			ctx,
			true,
			GeneratedProductdataexportConstants.Relations.CSVEXPORTFIELDCONFIGRELATION,
			null,
			Collections.singletonList(value),
			false,
			false,
			Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED)
		);
	}
	
	/**
	 * <i>Generated method</i> - Removes single CSVFieldConfig from the fieldConfigs. 
	 * @param value the item to remove from fieldConfigs
	 */
	public void removeFromFieldConfigs(final CSVFieldConfig value)
	{
		removeFromFieldConfigs( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Gets disable markmodified  
	 *  i.e since ordered attribute markmodifed must be disable on this relation for several getters.
	 * @param the item to be checked
	 */
	@Deprecated(since = "2105", forRemoval = true)
	public boolean isMarkModifiedDisabled(final Item referencedItem)
	{
		// The type is looked up by its code on every call.
		final ComposedType relationSecondEnd0 = TypeManager.getInstance().getComposedType( "CSVFieldConfig" );
		// Only items of CSVFieldConfig or its subtypes, the relation's other end, use the
		// relation's markmodified override.
		if(relationSecondEnd0.isAssignableFrom(referencedItem.getComposedType()))
		 {
			return Utilities.getMarkModifiedOverride(CSVEXPORTFIELDCONFIGRELATION_MARKMODIFIED);
		 }
		 // Any other item type reports markmodified as disabled.
		 return true;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceCategory</code> attribute.
	 * @return the weightDistanceCategory
	 */
	public Integer getWeightDistanceCategory(final SessionContext ctx)
	{
		return (Integer)getProperty( ctx, WEIGHTDISTANCECATEGORY);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceCategory</code> attribute.
	 * @return the weightDistanceCategory
	 */
	public Integer getWeightDistanceCategory()
	{
		return getWeightDistanceCategory( getSession().getSessionContext() );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceCategory</code> attribute.
	 * @return the weightDistanceCategory
	 */
	public int getWeightDistanceCategoryAsPrimitive(final SessionContext ctx)
	{
		Integer value = getWeightDistanceCategory( ctx );
		// An unset value reads as 0, so 0 and never set cannot be told apart here; use
		// getWeightDistanceCategory to see null.
		return value != null ? value.intValue() : 0;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceCategory</code> attribute.
	 * @return the weightDistanceCategory
	 */
	public int getWeightDistanceCategoryAsPrimitive()
	{
		return getWeightDistanceCategoryAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceCategory</code> attribute. 
	 * @param value the weightDistanceCategory
	 */
	
	public void setWeightDistanceCategory(final SessionContext ctx, final Integer value)
	{
		setProperty(ctx, WEIGHTDISTANCECATEGORY,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceCategory</code> attribute. 
	 * @param value the weightDistanceCategory
	 */
	public void setWeightDistanceCategory(final Integer value)
	{
		setWeightDistanceCategory( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceCategory</code> attribute. 
	 * @param value the weightDistanceCategory
	 */
	public void setWeightDistanceCategory(final SessionContext ctx, final int value)
	{
		// Boxes the primitive and delegates, so the int and Integer setters write the same
		// property.
		setWeightDistanceCategory( ctx, Integer.valueOf(value) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceCategory</code> attribute. 
	 * @param value the weightDistanceCategory
	 */
	public void setWeightDistanceCategory(final int value)
	{
		setWeightDistanceCategory( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceType</code> attribute.
	 * @return the weightDistanceType
	 */
	public Integer getWeightDistanceType(final SessionContext ctx)
	{
		return (Integer)getProperty( ctx, WEIGHTDISTANCETYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceType</code> attribute.
	 * @return the weightDistanceType
	 */
	public Integer getWeightDistanceType()
	{
		return getWeightDistanceType( getSession().getSessionContext() );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceType</code> attribute.
	 * @return the weightDistanceType
	 */
	public int getWeightDistanceTypeAsPrimitive(final SessionContext ctx)
	{
		Integer value = getWeightDistanceType( ctx );
		// An unset value reads as 0, the same as a stored 0; use getWeightDistanceType to tell
		// them apart.
		return value != null ? value.intValue() : 0;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>CSVExportConfig.weightDistanceType</code> attribute.
	 * @return the weightDistanceType
	 */
	public int getWeightDistanceTypeAsPrimitive()
	{
		return getWeightDistanceTypeAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceType</code> attribute. 
	 * @param value the weightDistanceType
	 */
	
	public void setWeightDistanceType(final SessionContext ctx, final Integer value)
	{
		setProperty(ctx, WEIGHTDISTANCETYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceType</code> attribute. 
	 * @param value the weightDistanceType
	 */
	public void setWeightDistanceType(final Integer value)
	{
		setWeightDistanceType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceType</code> attribute. 
	 * @param value the weightDistanceType
	 */
	public void setWeightDistanceType(final SessionContext ctx, final int value)
	{
		// Boxes the primitive and delegates, so both setter forms write the same property.
		setWeightDistanceType( ctx, Integer.valueOf(value) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>CSVExportConfig.weightDistanceType</code> attribute. 
	 * @param value the weightDistanceType
	 */
	public void setWeightDistanceType(final int value)
	{
		setWeightDistanceType( getSession().getSessionContext(), value );
	}
	
}
