/*
 * An abstract connection whose inherited accessors hold code, protocol, host, port and
 * credentials; a missing port reads as 0.
 */
package io.lorraria.productdataexport.jalo;

public abstract class CSVExportConnection extends GeneratedCSVExportConnection {}
