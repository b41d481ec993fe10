/*
 * Declares no members, so all behaviour comes from its generated superclass.
 */
package io.lorraria.productdataexport.jalo;

public class ClassificationAttributeConfig extends GeneratedClassificationAttributeConfig {}
