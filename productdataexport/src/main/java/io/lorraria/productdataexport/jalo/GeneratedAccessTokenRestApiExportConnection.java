package io.lorraria.productdataexport.jalo;

/**
 * Generated class for type {@link de.hybris.platform.jalo.type.ItemType AccessTokenRestApiExportConnection}: it adds
 * no attribute to {@link CSVExportConnection}, whose accessToken it uses.
 */
@SuppressWarnings({"unused","cast","PMD"})
public abstract class GeneratedAccessTokenRestApiExportConnection extends CSVExportConnection
{
}
