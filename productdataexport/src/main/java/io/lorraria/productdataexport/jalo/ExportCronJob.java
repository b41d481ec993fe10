/*
 * Adds no fields or methods of its own to the generated cron job superclass.
 */
package io.lorraria.productdataexport.jalo;

public class ExportCronJob extends GeneratedExportCronJob {

}
