package io.lorraria.productdataexport.backoffice.action;

import com.hybris.cockpitng.actions.ActionContext;

import java.util.Arrays;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

/**
 * Dialog asking for the export configuration name and whether classification attribute configurations should be
 * created as well.
 */
class EasyFieldConfigDialog extends AbstractLorrariaDialog<EasyFieldConfigSettings>
{
	// label keys
	private static final String LABEL_INFO_MESSAGE = "label.info.message";
	private static final String LABEL_EXPORT_CONFIG_NAME = "label.export.config.name";
	private static final String LABEL_CREATE_CLASS_ATTR = "label.create.class.attr";
	private static final String LABEL_DIALOG_TITLE = "label.dialog.title";
	private static final String DEFAULT_EXPORT_CONFIG_CODE = "allAttributesConfig";

	private static final long serialVersionUID = 1348211131100586300L;

	// data fields
	private Checkbox chkCreateClassAttr;

	private Textbox txtExportConfig;

	/**
	 * Create the dialog and add it to the page.
	 *
	 * @param ctx
	 *           the action context
	 * @param okAction
	 *           user code to be executed upon "ok".
	 */
	EasyFieldConfigDialog(final ActionContext<Void> ctx, final OkAction<EasyFieldConfigSettings> okAction)
	{
		super(ctx, okAction, LABEL_DIALOG_TITLE, LABEL_INFO_MESSAGE);
	}

	@Override
	List<Component> createRows(final ActionContext<?> ctx)
	{
		// Row order on screen: configuration name first, then the classification checkbox.
		return Arrays.asList(createRowExpConf(ctx), createRowClassAttr(ctx));
	}

	private Component createRowExpConf(final ActionContext<?> ctx)
	{
		final Label label = new Label(ctx.getLabel(LABEL_EXPORT_CONFIG_NAME));
		// Prefilled with the default code; the user may overwrite it.
		txtExportConfig = addNewTextbox(DEFAULT_EXPORT_CONFIG_CODE);
		return super.createRow(label, txtExportConfig);
	}

	private Component createRowClassAttr(final ActionContext<?> ctx)
	{
		chkCreateClassAttr = new Checkbox();

		// create a row
		final Label label = new Label(ctx.getLabel(LABEL_CREATE_CLASS_ATTR));
		return super.createRow(label, chkCreateClassAttr);
	}

	@Override
	EasyFieldConfigSettings getSettings()
	{
		final EasyFieldConfigSettings settings = new EasyFieldConfigSettings();
		// The raw text is passed on untrimmed and may be empty.
		settings.setExportConfigName(txtExportConfig.getText());
		settings.setCreateClassificationAttributes(chkCreateClassAttr.isChecked());
		return settings;
	}

}
