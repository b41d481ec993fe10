package io.lorraria.productdataexport.backoffice.action;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.hybris.cockpitng.actions.CockpitAction;
import com.hybris.cockpitng.core.events.CockpitEventQueue;
import com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent;

import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import javax.annotation.Resource;

import org.zkoss.zk.ui.util.Clients;

/**
 * Provides a wizard with input fields that guide the user to create configuration items for all product and
 * classification system attributes. Distinguished values a user needs to supply are:
 * <ul>
 * <li><strong>export configuration name:</strong> The export configuration to attach the field configurations to. If
 * the export configuration does not exist it will be created.</li>
 * <li><strong>classification attributes:</strong> whether configurations should be created for classification system
 * attributes.</li>
 * </ul>
 *
 */
public class EasyFieldConfigWizardAction implements CockpitAction<Void, Void>
{
	@Resource
	private CockpitEventQueue cockpitEventQueue;
	@Resource
	private EasyWizardFieldConfigCreateHelper easyWizardFieldConfigCreateHelper;

	@Override
	public ActionResult<Void> perform(final ActionContext<Void> ctx)
	{
		// The dialog collects the settings and hands them to doPerform. All creation happens in
		// that callback.
		final EasyFieldConfigDialog dialog = new EasyFieldConfigDialog(ctx, this::doPerform);
		dialog.doModal();
		Clients.resize(dialog);
		// Reports success once the dialog is opened, whatever the dialog later does.
		return new ActionResult<Void>("success");
	}

	private void doPerform(final EasyFieldConfigSettings settings)
	{
		// perform actual logic
		easyWizardFieldConfigCreateHelper.createFieldConfigs(settings);

		// signal that new field configurations were created so the views can refresh
		final DefaultCockpitEvent refresh = new DefaultCockpitEvent("objectsUpdated", new CSVFieldConfigModel(), null);
		refresh.getContext().put("updatedObjectIsNew", Boolean.TRUE);
		cockpitEventQueue.publishEvent(refresh);
	}

}
