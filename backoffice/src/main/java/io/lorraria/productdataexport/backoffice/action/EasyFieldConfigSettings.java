package io.lorraria.productdataexport.backoffice.action;

/**
 * Holds the user input that is given in the dialog. Action code only uses the "getters". This class is used to return
 * the dialog values to the action code.
 */
class EasyFieldConfigSettings
{
	/**
	 * These defaults apply until the dialog's getSettings fills in the user input.
	 */
	private String exportConfigName = null;
	private boolean createClassificationAttributes = false;


	public String getExportConfigName()
	{
		return exportConfigName;
	}

	public void setExportConfigName(final String exportConfigName)
	{
		this.exportConfigName = exportConfigName;
	}

	public boolean isCreateClassificationAttributes()
	{
		return createClassificationAttributes;
	}

	public void setCreateClassificationAttributes(final boolean createClassificationAttributes)
	{
		this.createClassificationAttributes = createClassificationAttributes;
	}

	@Override
	public String toString()
	{
		// Intended for log output of the chosen options.
		return getClass().getSimpleName() + " [export configuration name: " + getExportConfigName()
				+ ";create classification attributes?: " + isCreateClassificationAttributes() + "]";
	}
}
