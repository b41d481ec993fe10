package io.lorraria.productdataexport.jalo;

/**
 * Default implementation of a CSVExportConfig.
 */
public class CSVExportConfig extends GeneratedCSVExportConfig {}
