/*
 * Declares no members; inherited accessors read and write the indexedAttributeDescriptorsInternal
 * string property.
 */
package io.lorraria.productdataexport.jalo;

public class AttributeFieldConfig extends GeneratedAttributeFieldConfig {}
