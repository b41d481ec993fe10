/*
 * Declares no members, so all behaviour comes from its generated superclass.
 */
package io.lorraria.productdataexport.jalo;

public class AccessTokenRestApiExportConnection extends GeneratedAccessTokenRestApiExportConnection {}
