/*
 * Calls PupRESearchConditionHandler directly, with no widget around it. Checks how keys and the
 * group entry map to operators, how {…} values resolve as SpEL against a context map, and that
 * fixEditorParameters adds filterBySubType only when an OR list covers a type together with every
 * subtype.
 */
package io.lorraria.productdataexport.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionData;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.FieldType;
import com.hybris.cockpitng.search.data.ValueComparisonOperator;

import de.hybris.platform.core.model.type.ComposedTypeModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class PupRESearchConditionHandlerTest {

	private final PupRESearchConditionHandler handler = new PupRESearchConditionHandler();

	@Test
	public void keysAndGroupEntryNameTheirOperators() {
		// The text after the last underscore, or, matches OR's operator code, compared ignoring
		// case.
		assertEquals(ValueComparisonOperator.OR, handler.getConditionOperator("code_or"));
		assertEquals(ValueComparisonOperator.EQUALS, handler.getConditionOperator("code"));
		// The suffix type names no operator, so this falls back to EQUALS, just as a key with no
		// underscore does.
		assertEquals(ValueComparisonOperator.EQUALS, handler.getConditionOperator("product_type"));
		// With no entry, String.valueOf(null) gives "null", which matches no operator code, so AND
		// is the default.
		assertEquals(ValueComparisonOperator.AND, handler.getSearchOperator(Collections.emptyMap()));
		assertEquals(ValueComparisonOperator.OR,
				handler.getSearchOperator(Map.of("referenceSearchConditionGroupOperator", "OR")));
	}

	@Test
	public void expressionValuesAreResolvedAgainstTheContext() {
		final ComposedTypeModel product = type("Product");
		// The second value opens with { but never closes, so it fails the \{.+\} match and comes
		// back unchanged.
		final Map<String, Object> conditions = Map.of("type", "{#parentObject.code}", "code", "{no expression");

		// #parentObject is the context map's entry, so #parentObject.code evaluates to the type's
		// code, Product.
		assertEquals("Product", handler.getValue(conditions, Map.of("parentObject", product), "type"));
		assertEquals("{no expression", handler.getValue(conditions, Collections.emptyMap(), "code"));
	}

	@Test
	public void onlyAListOverATypeAndAllItsSubtypesKeepsTheFilter() {
		final ComposedTypeModel product = type("Product");
		final ComposedTypeModel variant = type("VariantProduct");
		final ComposedTypeModel apparel = type("ApparelProduct");
		// By the assertions below, Product plus these two make up the full set that a condition
		// list must match.
		product.setSubtypes(Arrays.asList(variant, apparel));
		final FieldType field = new FieldType("productType", "equals");

		final AdvancedSearch partial = new AdvancedSearch();
		// Only two of the three codes, so the sets differ, no field is added and the configuration
		// stays empty.
		handler.fixEditorParameters(partial, data(field, product, variant));
		assertTrue(partial.getFields().isEmpty());

		final AdvancedSearch complete = new AdvancedSearch();
		// All three codes match, so setFieldParameter creates the productType field and stores
		// Product's code.
		handler.fixEditorParameters(complete, data(field, product, variant, apparel));
		assertEquals("Product", complete.getFields().get(0).getEditorParameters().get("filterBySubType"));
	}

	/**
	 * Every condition shares one FieldType instance, because the handler compares fields by
	 * identity.
	 */
	private static AdvancedSearchData data(final FieldType field, final ComposedTypeModel... types) {
		final AdvancedSearchData data = new AdvancedSearchData();
		data.addConditionList(ValueComparisonOperator.OR, Arrays.stream(types)
				.map(type -> new SearchConditionData(field, type, ValueComparisonOperator.EQUALS))
				.collect(Collectors.toList()));
		return data;
	}

	private static ComposedTypeModel type(final String code) {
		final ComposedTypeModel type = new ComposedTypeModel();
		type.setCode(code);
		return type;
	}
}
