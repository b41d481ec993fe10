package io.lorraria.productdataexport.jalo;

import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class for type {@link de.hybris.platform.jalo.type.ItemType AttributeFieldConfig}.
 */
@SuppressWarnings({"unused","cast","PMD"})
public abstract class GeneratedAttributeFieldConfig extends CSVFieldConfig
{
	/** Qualifier of the <code>AttributeFieldConfig.indexedAttributeDescriptorsInternal</code> attribute **/
	public static final String INDEXEDATTRIBUTEDESCRIPTORSINTERNAL = "indexedAttributeDescriptorsInternal";
	protected static final Map<String, Item.AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Starts from a copy of the parent's modes so the inherited initial attributes still apply
		// alongside the one added here.
		final Map<String, Item.AttributeMode> tmp = new HashMap<String, Item.AttributeMode>(CSVFieldConfig.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(INDEXEDATTRIBUTEDESCRIPTORSINTERNAL, AttributeMode.INITIAL);
		// Wrapped unmodifiable because the static map is shared by every instance and returned as
		// is from getDefaultAttributeModes.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Subclasses that add initial attributes must copy this map the same way rather than
		// change it.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>AttributeFieldConfig.indexedAttributeDescriptorsInternal</code> attribute.
	 * @return the indexedAttributeDescriptorsInternal
	 */
	public String getIndexedAttributeDescriptorsInternal(final SessionContext ctx)
	{
		return (String)getProperty( ctx, INDEXEDATTRIBUTEDESCRIPTORSINTERNAL);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>AttributeFieldConfig.indexedAttributeDescriptorsInternal</code> attribute.
	 * @return the indexedAttributeDescriptorsInternal
	 */
	public String getIndexedAttributeDescriptorsInternal()
	{
		// The overloads without a context use the current session's context; pass a context to
		// read with different session settings.
		return getIndexedAttributeDescriptorsInternal( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>AttributeFieldConfig.indexedAttributeDescriptorsInternal</code> attribute. 
	 * @param value the indexedAttributeDescriptorsInternal
	 */
	
	public void setIndexedAttributeDescriptorsInternal(final SessionContext ctx, final String value)
	{
		setProperty(ctx, INDEXEDATTRIBUTEDESCRIPTORSINTERNAL,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>AttributeFieldConfig.indexedAttributeDescriptorsInternal</code> attribute. 
	 * @param value the indexedAttributeDescriptorsInternal
	 */
	public void setIndexedAttributeDescriptorsInternal(final String value)
	{
		// Delegates to the context overload, so both setters write the same property.
		setIndexedAttributeDescriptorsInternal( getSession().getSessionContext(), value );
	}
	
}
