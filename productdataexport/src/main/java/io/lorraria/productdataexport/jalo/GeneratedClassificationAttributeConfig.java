package io.lorraria.productdataexport.jalo;

import de.hybris.platform.catalog.jalo.classification.ClassificationAttribute;
import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds the fieldDescriptor attribute, a ClassificationAttribute, to the CSVFieldConfig attributes.
 */
public abstract class GeneratedClassificationAttributeConfig extends CSVFieldConfig
{
	/** Qualifier of the <code>ClassificationAttributeConfig.fieldDescriptor</code> attribute **/
	public static final String FIELDDESCRIPTOR = "fieldDescriptor";
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Copies the parent's map so the inherited attributes keep their INITIAL mode. This field
		// hides the parent's field of the same name, and getDefaultAttributeModes below selects
		// this one.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(CSVFieldConfig.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(FIELDDESCRIPTOR, AttributeMode.INITIAL);
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Returns the extended map, which includes fieldDescriptor. Without this override the
		// parent's map, which lacks fieldDescriptor, would be used.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ClassificationAttributeConfig.fieldDescriptor</code> attribute.
	 * @return the fieldDescriptor - The classification attribute that characterizes the field
	 */
	public ClassificationAttribute getFieldDescriptor(final SessionContext ctx)
	{
		// Returns null when no classification attribute has been set.
		return (ClassificationAttribute)getProperty( ctx, FIELDDESCRIPTOR);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>ClassificationAttributeConfig.fieldDescriptor</code> attribute.
	 * @return the fieldDescriptor - The classification attribute that characterizes the field
	 */
	public ClassificationAttribute getFieldDescriptor()
	{
		return getFieldDescriptor( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ClassificationAttributeConfig.fieldDescriptor</code> attribute. 
	 * @param value the fieldDescriptor - The classification attribute that characterizes the field
	 */
	public void setFieldDescriptor(final SessionContext ctx, final ClassificationAttribute value)
	{
		setProperty(ctx, FIELDDESCRIPTOR,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>ClassificationAttributeConfig.fieldDescriptor</code> attribute. 
	 * @param value the fieldDescriptor - The classification attribute that characterizes the field
	 */
	public void setFieldDescriptor(final ClassificationAttribute value)
	{
		setFieldDescriptor( getSession().getSessionContext(), value );
	}
	
}
