package de.hybris.platform.core;

/**
 * Stand-in for SAP Commerce's HybrisEnumValue: a value of an enumeration type of the type system.
 */
public interface HybrisEnumValue {

	String getType();

	String getCode();
}
