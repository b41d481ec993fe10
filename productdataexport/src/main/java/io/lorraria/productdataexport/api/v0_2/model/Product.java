package io.lorraria.productdataexport.api.v0_2.model;

import java.util.LinkedHashMap;

/**
 * A product of the LorraRia product API v0.2: its attributes by name, each as text; one NDJSON line.
 */
public class Product extends LinkedHashMap<String, String> {

	/**
	 * LinkedHashMap keeps attributes in insertion order, which is also their serialization order.
	 */
	private static final long serialVersionUID = 1L;
}
