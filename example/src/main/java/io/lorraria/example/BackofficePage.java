/*
 * doAfterCompose takes every service from the application context that BackofficeExample holds. It
 * builds each box's components and passes them to box, which wraps them in a titled Groupbox
 * appended in call order. The export config summary is the only state kept across events: a
 * listener on the shared cockpit event queue rewrites it, and desktop cleanup removes that
 * listener. searchBySubType connects a reference search controller to an advanced search
 * controller by a socket listener, and is public so tests drive the same path.
 */
package io.lorraria.example;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchInitContext;
import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.core.events.CockpitEvent;
import com.hybris.cockpitng.data.TypeAwareSelectionContext;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.standin.DefaultCockpitEventQueue;
import com.hybris.cockpitng.standin.DefaultExceptionTranslationService;
import com.hybris.cockpitng.standin.WidgetWiring;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.type.TypeService;

import io.lorraria.productdataexport.backoffice.action.EasyFieldConfigWizardAction;
import io.lorraria.productdataexport.backoffice.editor.AttributeDescriptorPathRenderer;
import io.lorraria.productdataexport.backoffice.editor.PupReferenceEditor;
import io.lorraria.productdataexport.backoffice.pupadvancedsearch.PupAdvancedSearchController;
import io.lorraria.productdataexport.backoffice.pupreferenceadvancedsearch.PupReferenceASController;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.springframework.context.ApplicationContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.Composer;
import org.zkoss.zk.ui.util.DesktopCleanup;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Groupbox;
import org.zkoss.zul.Label;

/**
 * The page that hosts the Backoffice parts, one box each: the easy field config wizard, the translation of a refused
 * save, the type reference editor, the reference search with subtype conditions and the attribute path editor.
 */
public class BackofficePage implements Composer<Component> {

	/**
	 * Passed with a null first argument in the ActionContext built on each wizard click.
	 */
	private static final String WIZARD_LABELS = "widgets/actions/easyFieldConfigWizard/labels/labels.properties";

	@Override
	public void doAfterCompose(final Component page) throws Exception {
		// Every bean on this page comes from this one context, including those looked up inside
		// click handlers.
		final ApplicationContext context = BackofficeExample.getContext();

		final Label exportConfigs = new Label(describeExportConfigs(context));
		final DefaultCockpitEventQueue eventQueue = context.getBean(DefaultCockpitEventQueue.class);
		// The queue is shared, so events can come from other desktops; the label changes only when
		// the current execution belongs to its own desktop.
		final Consumer<CockpitEvent> refresh = event -> {
			if (exportConfigs.getDesktop() == Executions.getCurrent().getDesktop()) {
				exportConfigs.setValue(describeExportConfigs(context));
			}
		};
		eventQueue.addListener(refresh);
		// Removes the listener when this desktop is cleaned up, so the shared queue stops holding
		// a label of a closed page.
		page.getDesktop().addListener((DesktopCleanup) desktop -> eventQueue.removeListener(refresh));
		final Button wizard = new Button("Create field configurations");
		// The action bean is looked up on each click, which also builds a fresh ActionContext each
		// time.
		wizard.addEventListener(Events.ON_CLICK, event -> context.getBean(EasyFieldConfigWizardAction.class)
				.perform(new ActionContext<>(null, WIZARD_LABELS)));
		box(page, "Easy field config wizard", wizard, exportConfigs);

		final Label message = new Label();
		final Button save = new Button("Save a field config without a header");
		save.addEventListener(Events.ON_CLICK, event -> {
			final ModelService modelService = context.getBean(ModelService.class);
			// The config gets a code but no field header, so save throws ModelSavingException and
			// the label shows the translated text.
			final CSVFieldConfigModel config = modelService.create(CSVFieldConfigModel.class);
			config.setCode("noHeader");
			try {
				modelService.save(config);
			} catch (final ModelSavingException e) {
				message.setValue(context.getBean(DefaultExceptionTranslationService.class).toString(e));
			}
		});
		box(page, "Error translation", save, message);

		final Div typeEditor = new Div();
		// filterBySubType is given as the plain code Product here, not as a {…} expression, and
		// the editor starts with no value.
		WidgetWiring.wire(context, new PupReferenceEditor()).render(typeEditor,
				new EditorContext<>("Reference(ComposedType)", null, Map.of("filterBySubType", "Product")));
		box(page, "Type reference editor, limited to Product and its subtypes (type to search)", typeEditor);

		final Label conditions = new Label();
		conditions.setMultiline(true);
		final Button search = new Button("Search field configs of Product and its subtypes");
		// Each click runs the search again and replaces the label with one line per condition
		// list, followed by the field parameters.
		search.addEventListener(Events.ON_CLICK, event -> conditions.setValue(describeSearchBySubType(context)));
		box(page, "Reference search with subtype conditions", search, conditions);

		final Div path = new Div();
		// Takes the first AttributeFieldConfig returned; if there is none, get(0) throws and the
		// page fails to compose.
		final AttributeFieldConfigModel config = context.getBean(FlexibleSearchService.class)
				.<AttributeFieldConfigModel> search("SELECT {pk} FROM {AttributeFieldConfig}").getResult().get(0);
		WidgetWiring.wire(context, new AttributeDescriptorPathRenderer()).render(path, new EditorContext<>(
				"Reference(IndexedAttributeDescriptor)", config.getIndexedAttributeDescriptors(), Map.of("parentObject", config)));
		box(page, "Attribute path of field config '" + config.getCode() + "'", path);
	}

	/**
	 * Children are appended in the given order, so each box shows its button before the output it
	 * updates.
	 */
	private static void box(final Component page, final String title, final Component... children) {
		final Groupbox box = new Groupbox();
		box.setTitle(title);
		for (final Component child : children) {
			box.appendChild(child);
		}
		page.appendChild(box);
	}

	private static String describeExportConfigs(final ApplicationContext context) {
		// Joins one sentence per export config with spaces; with no export configs the label is
		// empty.
		return context.getBean(FlexibleSearchService.class).<CSVExportConfigModel> search("SELECT {pk} FROM {CSVExportConfig}")
				.getResult().stream().map(config -> "Export config '" + config.getCode() + "' has "
						+ config.getFieldConfigs().size() + " field configs.").collect(Collectors.joining(" "));
	}

	private static String describeSearchBySubType(final ApplicationContext context) {
		// The Product type object is the parentObject entry that the {#parentObject} condition
		// value names.
		final ComposedTypeModel product = context.getBean(TypeService.class).getComposedTypeForCode("Product");
		final PupAdvancedSearchController advancedSearch = searchBySubType(context,
				Map.of("productType_filterBySubType", "{#parentObject}"), Map.of("parentObject", product));
		final StringBuilder text = new StringBuilder();
		// Writes lines such as "OR: productType EQUALS Product, ..."; the cast expects every
		// condition value to be a ComposedTypeModel.
		advancedSearch.getValue("advancedSearchData", AdvancedSearchData.class).getConditionLists()
				.forEach(list -> text.append(list.getOperator()).append(": ").append(list.getConditions().stream()
						.map(condition -> condition.getFieldType().getName() + " " + condition.getOperator() + " "
								+ ((ComposedTypeModel) condition.getValue()).getCode())
						.collect(Collectors.joining(", "))).append('\n'));
		// Appends each configured field with its editor parameters map, where fixEditorParameters
		// puts filterBySubType.
		advancedSearch.getValue("advancedSearchConfig", AdvancedSearch.class).getFields().forEach(field -> text
				.append("field ").append(field.getName()).append(" editor parameters ").append(field.getEditorParameters()));
		return text.toString();
	}

	/**
	 * Sends a reference search context for AttributeFieldConfigs through the reference search to the advanced search,
	 * as the Backoffice joins their sockets.
	 *
	 * @return the advanced search, initialized with what the reference search sent
	 */
	public static PupAdvancedSearchController searchBySubType(final ApplicationContext context,
			final Map<String, Object> searchConditions, final Map<String, Object> contextMap) {
		// Both controllers are wired with beans from the given context before any call is made on
		// them.
		final PupReferenceASController referenceSearch = WidgetWiring.wire(context, new PupReferenceASController());
		final PupAdvancedSearchController advancedSearch = WidgetWiring.wire(context, new PupAdvancedSearchController());
		// Added before the context is sent below, so an init context sent on this socket while
		// that call runs reaches the advanced search.
		referenceSearch.addSocketListener("pupAdvancedSearchInitCtx",
				initContext -> advancedSearch.initializeWithContext((AdvancedSearchInitContext) initContext));
		referenceSearch.onLorrariaReferenceSearchCtx(
				new TypeAwareSelectionContext<>("AttributeFieldConfig", false, searchConditions, contextMap));
		// Callers read its advancedSearchData and advancedSearchConfig values afterwards.
		return advancedSearch;
	}
}
