/*
 * The abstract base that export configs link as field configs; it adds nothing to its generated
 * superclass.
 */
package io.lorraria.productdataexport.jalo;

public abstract class CSVFieldConfig extends GeneratedCSVFieldConfig {}
