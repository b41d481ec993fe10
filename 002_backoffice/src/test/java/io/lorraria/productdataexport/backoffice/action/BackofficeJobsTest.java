package io.lorraria.productdataexport.backoffice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionData;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionDataList;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.data.TypeAwareSelectionContext;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.standin.DefaultExceptionTranslationService;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchInitContext;

import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.catalog.model.classification.ClassificationClassModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.type.TypeService;

import io.lorraria.productdataexport.backoffice.editor.AttributeDescriptorPathRenderer;
import io.lorraria.productdataexport.backoffice.editor.PupReferenceEditor;
import io.lorraria.productdataexport.backoffice.pupadvancedsearch.PupAdvancedSearchController;
import io.lorraria.productdataexport.backoffice.pupreferenceadvancedsearch.PupReferenceASController;
import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptorFactory;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.CSVExportConfigModel;
import io.lorraria.productdataexport.model.CSVFieldConfigModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Div;

/**
 * The Backoffice jobs, run through the extensions' wiring on the stand-in.
 */
public class BackofficeJobsTest {

	private static ClassPathXmlApplicationContextHolder platform;

	@BeforeClass
	public static void boot() {
		platform = new ClassPathXmlApplicationContextHolder();
	}

	@AfterClass
	public static void shutDown() {
		platform.context.close();
	}

	@Test
	public void wizardCreatesFieldConfigsForEveryExportValidAttribute() {
		final ModelService modelService = platform.bean(ModelService.class);
		final ClassificationSystemVersionModel systemVersion = modelService.create(ClassificationSystemVersionModel.class);
		modelService.save(systemVersion);
		final ClassificationClassModel root = classificationClass(systemVersion, "color");
		final ClassificationClassModel subclass = classificationClass(systemVersion, "size");
		subclass.setSupercategories(Collections.singletonList(root));
		root.setCategories(Collections.singletonList(subclass));
		final EasyFieldConfigSettings settings = new EasyFieldConfigSettings();
		settings.setExportConfigName("allAttributes");
		settings.setCreateClassificationAttributes(true);

		platform.bean(EasyWizardFieldConfigCreateHelper.class).createFieldConfigs(settings);
		settings.setCreateClassificationAttributes(false);
		platform.bean(EasyWizardFieldConfigCreateHelper.class).createFieldConfigs(settings);

		final List<CSVExportConfigModel> configs = platform.bean(FlexibleSearchService.class)
				.<CSVExportConfigModel> search("SELECT {pk} FROM {CSVExportConfig}").getResult();
		assertEquals(1, configs.size());
		final long attributes = platform.bean(TypeService.class).getComposedTypeForCode("Product")
				.getDeclaredattributedescriptors().size();
		assertEquals(2 * attributes + 2, configs.get(0).getFieldConfigs().size());
	}

	@Test
	public void refusedSaveIsTranslatedIntoALocalizedMessage() {
		final CSVFieldConfigModel config = platform.bean(ModelService.class).create(CSVFieldConfigModel.class);
		config.setCode("noHeader");
		try {
			platform.bean(ModelService.class).save(config);
			fail();
		} catch (final ModelSavingException e) {
			assertEquals("Please fill in [CSVFieldConfig.fieldHeader] of CSVFieldConfig: "
					+ "[CSVFieldConfigValidateInterceptor]: No field header provided.",
					platform.bean(DefaultExceptionTranslationService.class).toString(e));
		}
	}

	@Test
	public void typeEditorOffersTheTypeAndItsSubtypesMatchingTheText() throws Exception {
		final AttributeFieldConfigModel parent = new AttributeFieldConfigModel();
		parent.setProductType(platform.bean(TypeService.class).getComposedTypeForCode("Product"));
		final PupReferenceEditor editor = platform.wire(new PupReferenceEditor());
		editor.render(new Div(), new EditorContext<>("Reference(ComposedType)", null,
				Map.of("parentObject", parent, "filterBySubType", "{#parentObject.productType}")));

		editor.updateReferencesListBoxModel("");
		assertEquals(Arrays.asList("Product", "VariantProduct"), codes(editor.getPageable().getAllResults()));
		editor.updateReferencesListBoxModel("varIANT");
		assertEquals(Collections.singletonList("VariantProduct"), codes(editor.getPageable().getAllResults()));
	}

	@Test
	public void referenceSearchLimitedToSubtypesKeepsTheFilterParameter() {
		final ComposedTypeModel product = platform.bean(TypeService.class).getComposedTypeForCode("Product");
		final PupReferenceASController referenceSearch = platform.wire(new PupReferenceASController());
		final PupAdvancedSearchController advancedSearch = platform.wire(new PupAdvancedSearchController());
		referenceSearch.addSocketListener("pupAdvancedSearchInitCtx",
				initContext -> advancedSearch.initializeWithContext((AdvancedSearchInitContext) initContext));

		referenceSearch.onLorrariaReferenceSearchCtx(new TypeAwareSelectionContext<>("AttributeFieldConfig", false,
				Map.of("productType_filterBySubType", "{#parentObject}", "code", "attr_Product_code",
						"referenceSearchConditionGroupOperator", "or"),
				Map.of("parentObject", product)));

		final AdvancedSearchData data = advancedSearch.getValue("advancedSearchData", AdvancedSearchData.class);
		final SearchConditionDataList subTypes = data.getConditionLists().get(0);
		assertEquals("or", subTypes.getOperator().getOperatorCode());
		assertEquals(Arrays.asList("Product", "VariantProduct"), codes(subTypes.getConditions().stream()
				.map(SearchConditionData::getValue).collect(Collectors.toList())));
		assertEquals("or", data.getConditionLists().get(1).getOperator().getOperatorCode());
		assertEquals("Product", advancedSearch.getValue("advancedSearchConfig", AdvancedSearch.class).getFields().stream()
				.filter(field -> "productType".equals(field.getName())).findFirst().orElseThrow().getEditorParameters()
				.get("filterBySubType"));
	}

	@Test
	public void attributePathIsShownStepByStep() throws Exception {
		final AttributeFieldConfigModel config = new AttributeFieldConfigModel();
		config.setIndexedAttributeDescriptors(Arrays.asList(platform.step("Product", "supercategories", 0),
				platform.step("Category", "code", null)));
		final AttributeDescriptorPathRenderer editor = platform.wire(new AttributeDescriptorPathRenderer());
		editor.render(new Div(), new EditorContext<>("Reference(IndexedAttributeDescriptor)",
				config.getIndexedAttributeDescriptors(), Map.of("parentObject", config)));

		assertEquals("Product.supercategories[0]", editor.getLayout().getSelectedItemsListbox().getItemAtIndex(0).getLabel());
		assertEquals("Category.code", editor.getLayout().getSelectedItemsListbox().getItemAtIndex(1).getLabel());
		assertFalse(editor.getLayout().getSelectedItemsListbox().getNextSibling().isVisible());
	}

	private static ClassificationClassModel classificationClass(final ClassificationSystemVersionModel systemVersion,
			final String attributeCode) {
		final ModelService modelService = platform.bean(ModelService.class);
		final ClassificationAttributeModel attribute = modelService.create(ClassificationAttributeModel.class);
		attribute.setCode(attributeCode);
		modelService.save(attribute);
		final ClassificationClassModel classificationClass = modelService.create(ClassificationClassModel.class);
		classificationClass.setCatalogVersion(systemVersion);
		classificationClass.setDeclaredClassificationAttributes(Collections.singletonList(attribute));
		modelService.save(classificationClass);
		return classificationClass;
	}

	private static List<String> codes(final List<?> types) {
		return types.stream().map(type -> ((ComposedTypeModel) type).getCode()).sorted().collect(Collectors.toList());
	}

	/**
	 * Boots the stand-in platform and Backoffice with both extensions' wiring; wires widgets as the Backoffice would.
	 */
	private static final class ClassPathXmlApplicationContextHolder {

		private final org.springframework.context.support.ClassPathXmlApplicationContext context =
				new org.springframework.context.support.ClassPathXmlApplicationContext("platform-spring.xml",
						"backoffice-spring.xml", "productdataexport-spring.xml", "productdataexport-backoffice-spring.xml");

		<T> T bean(final Class<T> type) {
			return context.getBean(type);
		}

		<T> T wire(final T widget) {
			context.getAutowireCapableBeanFactory().autowireBean(widget);
			for (Class<?> type = widget.getClass(); type != null; type = type.getSuperclass()) {
				for (final Field field : type.getDeclaredFields()) {
					if (field.isAnnotationPresent(WireVariable.class)) {
						field.setAccessible(true);
						try {
							field.set(widget, context.getBean(field.getName()));
						} catch (final IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
			return widget;
		}

		IndexedAttributeDescriptor step(final String typeCode, final String qualifier, final Integer index) {
			final AttributeDescriptorModel descriptor = bean(TypeService.class).getComposedTypeForCode(typeCode)
					.getDeclaredattributedescriptors().stream().filter(candidate -> qualifier.equals(candidate.getQualifier()))
					.findFirst().orElseThrow();
			return bean(IndexedAttributeDescriptorFactory.class).createInstance().descriptor(descriptor).index(index).build();
		}
	}
}
