/*
 * Boots the Backoffice example's Spring context once through BackofficeExample.boot, shares it
 * across all tests and closes it afterwards. Each test takes its beans from that context: the
 * wizard helper, the model and exception translation services, a PupReferenceEditor limited by
 * subtype, and the attribute path editor. The reference search test runs through
 * BackofficePage.searchBySubType, so it exercises the same socket path as the example page. Stored
 * data such as export and field configs is shared by all tests.
 */
package io.lorraria.productdataexport.backoffice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionData;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionDataList;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.standin.DefaultExceptionTranslationService;
import com.hybris.cockpitng.standin.WidgetWiring;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.type.TypeService;

import io.lorraria.example.BackofficeExample;
import io.lorraria.example.BackofficePage;
import io.lorraria.productdataexport.backoffice.editor.AttributeDescriptorPathRenderer;
import io.lorraria.productdataexport.backoffice.editor.PupReferenceEditor;
import io.lorraria.productdataexport.backoffice.pupadvancedsearch.PupAdvancedSearchController;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.zkoss.zul.Div;

/**
 * The Backoffice jobs, run through the extensions' wiring on the stand-in.
 */
public class BackofficeJobsTest {

	/**
	 * Opened before the first test and closed after the last one.
	 */
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void boot() {
		context = BackofficeExample.boot();
	}

	@AfterClass
	public static void shutDown() {
		context.close();
	}

	@Test
	public void wizardCreatesFieldConfigsForEveryExportValidAttribute() {
		final EasyFieldConfigSettings settings = new EasyFieldConfigSettings();
		settings.setExportConfigName("allAttributes");
		settings.setCreateClassificationAttributes(true);

		// Two runs under one export config name, the first with classification attributes and the
		// second without.
		context.getBean(EasyWizardFieldConfigCreateHelper.class).createFieldConfigs(settings);
		settings.setCreateClassificationAttributes(false);
		context.getBean(EasyWizardFieldConfigCreateHelper.class).createFieldConfigs(settings);

		final List<CSVExportConfigModel> configs = context.getBean(FlexibleSearchService.class)
				.<CSVExportConfigModel> search("SELECT {pk} FROM {CSVExportConfig}").getResult();
		// Both runs end up in one export config, so the second run adds to the same config.
		assertEquals(1, configs.size());
		final long attributes = context.getBean(TypeService.class).getComposedTypeForCode("Product")
				.getDeclaredattributedescriptors().size();
		// With Product declaring n attributes, 2n + 2 field configs are expected over both runs;
		// 10 attributes would give 22.
		assertEquals(2 * attributes + 2, configs.get(0).getFieldConfigs().size());
	}

	@Test
	public void refusedSaveIsTranslatedIntoALocalizedMessage() {
		final CSVFieldConfigModel config = context.getBean(ModelService.class).create(CSVFieldConfigModel.class);
		config.setCode("noHeader");
		try {
			context.getBean(ModelService.class).save(config);
			fail();
		} catch (final ModelSavingException e) {
			// The translated text puts the missing attribute and its type in front of the
			// interceptor's own message.
			assertEquals("Please fill in [CSVFieldConfig.fieldHeader] of CSVFieldConfig: "
					+ "[CSVFieldConfigValidateInterceptor]: No field header provided.",
					context.getBean(DefaultExceptionTranslationService.class).toString(e));
		}
	}

	@Test
	public void typeEditorOffersTheTypeAndItsSubtypesMatchingTheText() throws Exception {
		final AttributeFieldConfigModel parent = new AttributeFieldConfigModel();
		parent.setProductType(context.getBean(TypeService.class).getComposedTypeForCode("Product"));
		final PupReferenceEditor editor = WidgetWiring.wire(context, new PupReferenceEditor());
		// Here filterBySubType is an expression on parentObject; the expected results show it
		// yields the parent's product type, Product.
		editor.render(new Div(), new EditorContext<>("Reference(ComposedType)", null,
				Map.of("parentObject", parent, "filterBySubType", "{#parentObject.productType}")));

		// Empty text offers Product and all its subtypes; codes sorts them, so result order does
		// not matter.
		editor.updateReferencesListBoxModel("");
		assertEquals(Arrays.asList("ApparelProduct", "Product", "VariantProduct"), codes(editor.getPageable().getAllResults()));
		// Mixed-case text still finds VariantProduct, so the match ignores case.
		editor.updateReferencesListBoxModel("varIANT");
		assertEquals(Collections.singletonList("VariantProduct"), codes(editor.getPageable().getAllResults()));
	}

	@Test
	public void referenceSearchLimitedToSubtypesKeepsTheFilterParameter() {
		final ComposedTypeModel product = context.getBean(TypeService.class).getComposedTypeForCode("Product");
		// Three entries: productType with the filter suffix and a {#parentObject} value, a plain
		// code condition, and the group operator as lower-case or.
		final PupAdvancedSearchController advancedSearch = BackofficePage.searchBySubType(context,
				Map.of("productType_filterBySubType", "{#parentObject}", "code", "attr_Product_code",
						"referenceSearchConditionGroupOperator", "or"),
				Map.of("parentObject", product));

		final AdvancedSearchData data = advancedSearch.getValue("advancedSearchData", AdvancedSearchData.class);
		final SearchConditionDataList subTypes = data.getConditionLists().get(0);
		// The first list holds the subtype conditions, joined by OR.
		assertEquals("or", subTypes.getOperator().getOperatorCode());
		assertEquals(Arrays.asList("ApparelProduct", "Product", "VariantProduct"), codes(subTypes.getConditions().stream()
				.map(SearchConditionData::getValue).collect(Collectors.toList())));
		// The second condition list also takes the operator named by the lower-case or entry.
		assertEquals("or", data.getConditionLists().get(1).getOperator().getOperatorCode());
		// After initialization, the productType field keeps filterBySubType naming Product.
		assertEquals("Product", advancedSearch.getValue("advancedSearchConfig", AdvancedSearch.class).getFields().stream()
				.filter(field -> "productType".equals(field.getName())).findFirst().orElseThrow().getEditorParameters()
				.get("filterBySubType"));
	}

	@Test
	public void attributePathIsShownStepByStep() throws Exception {
		final AttributeFieldConfigModel config = context.getBean(FlexibleSearchService.class)
				.<AttributeFieldConfigModel> search("SELECT {pk} FROM {AttributeFieldConfig}").getResult().get(0);
		final AttributeDescriptorPathRenderer editor = WidgetWiring.wire(context, new AttributeDescriptorPathRenderer());
		editor.render(new Div(), new EditorContext<>("Reference(IndexedAttributeDescriptor)",
				config.getIndexedAttributeDescriptors(), Map.of("parentObject", config)));

		// Each step shows the enclosing type, qualifier and any index: Product.supercategories at
		// index 0, then Category.code with no index.
		assertEquals("Product.supercategories[0]", editor.getLayout().getSelectedItemsListbox().getItemAtIndex(0).getLabel());
		assertEquals("Category.code", editor.getLayout().getSelectedItemsListbox().getItemAtIndex(1).getLabel());
		// The component after the selected items list is expected hidden, since render turns the
		// bandbox off.
		assertFalse(editor.getLayout().getSelectedItemsListbox().getNextSibling().isVisible());
	}

	private static List<String> codes(final List<?> types) {
		// Sorts the codes so comparisons ignore result order; a value that is not a
		// ComposedTypeModel throws ClassCastException.
		return types.stream().map(type -> ((ComposedTypeModel) type).getCode()).sorted().collect(Collectors.toList());
	}

}
