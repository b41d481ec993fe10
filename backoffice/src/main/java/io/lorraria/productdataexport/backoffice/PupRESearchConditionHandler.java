package io.lorraria.productdataexport.backoffice;

import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchInitContext;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionData;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionDataList;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.FieldType;
import com.hybris.cockpitng.search.data.ValueComparisonOperator;

import de.hybris.platform.core.model.type.ComposedTypeModel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * The rules of the search conditions that a reference editor hands to the advanced search:
 * <ul>
 * <li>a key <code>qualifier_operator</code> names the condition operator by its code; any other key compares for
 * equality;</li>
 * <li>a value <code>{expression}</code> is a SpEL expression, resolved with the context map's entries as variables (as
 * <code>{#parentObject}</code>); any other value is taken as it is;</li>
 * <li>the entry <code>referenceSearchConditionGroupOperator</code> names the operator combining the conditions, AND
 * where it names none;</li>
 * <li>a field whose conditions are limited to a type and its subtypes (an OR list of equality conditions on that field,
 * one for the type and one for each of its subtypes) keeps the editor parameter <code>filterBySubType</code> naming
 * that type.</li>
 * </ul>
 */
public class PupRESearchConditionHandler {

	/**
	 * Key whose value names the operator joining the narrowing conditions. It is never turned into
	 * a condition itself.
	 */
	static final String GROUP_OPERATOR = "referenceSearchConditionGroupOperator";
	/**
	 * Editor parameter read by the reference editor to limit its choices to one type and that
	 * type's subtypes.
	 */
	static final String FILTER_BY_SUB_TYPE = "filterBySubType";

	/**
	 * @return the operator the key names after its last '_', EQUALS if it names none
	 */
	public ValueComparisonOperator getConditionOperator(final String key) {
		// Matching is case-insensitive on the text after the last '_'. A key with no '_' or an
		// unknown suffix falls back to EQUALS.
		return findOperator(StringUtils.substringAfterLast(key, "_")).orElse(ValueComparisonOperator.EQUALS);
	}

	/**
	 * @return the value of the key's condition, a <code>{SpEL}</code> value resolved against the context map
	 */
	public Object getValue(final Map<String, Object> searchConditions, final Map<String, Object> contextMap,
			final String key) {
		final Object value = searchConditions.get(key);
		// The whole string must be braces around at least one character. "{}" and "a{b}" are
		// returned unchanged.
		if (value instanceof String && ((String) value).matches("\\{.+\\}")) {
			final String expression = (String) value;
			final StandardEvaluationContext context = new StandardEvaluationContext();
			// Every context map entry becomes a SpEL variable, so "{#parentObject}" evaluates the
			// expression "#parentObject".
			context.setVariables(contextMap);
			return new SpelExpressionParser().parseExpression(expression.substring(1, expression.length() - 1))
					.getValue(context);
		}
		return value;
	}

	/**
	 * @return the operator of the <code>referenceSearchConditionGroupOperator</code> entry, AND if it names none
	 */
	public ValueComparisonOperator getSearchOperator(final Map<String, Object> searchConditions) {
		// String.valueOf turns a missing entry into the text "null" instead of throwing, and that
		// text is then looked up like any other code.
		return findOperator(String.valueOf(searchConditions.get(GROUP_OPERATOR))).orElse(ValueComparisonOperator.AND);
	}

	/**
	 * Sets an editor parameter of the configuration's field, adding the field if the configuration has none yet.
	 */
	public void setFieldParameter(final String fieldName, final String parameter, final String value,
			final AdvancedSearch advancedSearch) {
		// Only the first field with that name is changed. A new field is added to the
		// configuration's own list, so later lookups find it.
		final FieldType field = advancedSearch.getFields().stream().filter(candidate -> candidate.getName().equals(fieldName))
				.findFirst().orElseGet(() -> {
					final FieldType created = new FieldType(fieldName, ValueComparisonOperator.EQUALS.getOperatorCode());
					advancedSearch.getFields().add(created);
					return created;
				});
		// Overwrites any value the parameter already had.
		field.getEditorParameters().put(parameter, value);
	}

	/**
	 * Gives each field of the configuration whose conditions are limited to a type and its subtypes the
	 * <code>filterBySubType</code> editor parameter naming that type.
	 */
	public void fixEditorParameters(final AdvancedSearch config, final AdvancedSearchData searchData) {
		for (final SearchConditionDataList conditionList : searchData.getConditionLists()) {
			// The field name is taken from the first condition. findSubTypeFilter only accepts
			// lists whose conditions all share that condition's field.
			findSubTypeFilter(conditionList).ifPresent(type -> setFieldParameter(
					conditionList.getConditions().get(0).getFieldType().getName(), FILTER_BY_SUB_TYPE, type.getCode(), config));
		}
	}

	/**
	 * {@link #fixEditorParameters(AdvancedSearch, AdvancedSearchData)} for the configuration and search data of the
	 * init context.
	 */
	public void fixEditorParameters(final AdvancedSearchInitContext initContext) {
		fixEditorParameters(initContext.getAdvancedSearchConfig(), initContext.getAdvancedSearchData());
	}

	/**
	 * Example: type A with subtypes B and C is accepted for the conditions A, B, C, all EQUALS on
	 * one field and joined by OR, and A is returned. The first condition must hold the type
	 * itself.
	 */
	private Optional<ComposedTypeModel> findSubTypeFilter(final SearchConditionDataList conditionList) {
		final List<SearchConditionData> conditions = conditionList.getConditions();
		if (conditionList.getOperator() != ValueComparisonOperator.OR || conditions.isEmpty()
				|| !(conditions.get(0).getValue() instanceof ComposedTypeModel)) {
			return Optional.empty();
		}
		final ComposedTypeModel type = (ComposedTypeModel) conditions.get(0).getValue();
		final Set<String> typeAndSubTypes = Stream.concat(Stream.of(type), type.getAllSubTypes().stream())
				.map(ComposedTypeModel::getCode).collect(Collectors.toSet());
		final FieldType field = conditions.get(0).getFieldType();
		// Fields are compared by identity, so the conditions must share one FieldType instance, as
		// the controller builds them.
		final Set<String> conditionTypes = conditions.stream()
				.filter(condition -> condition.getFieldType() == field
						&& condition.getOperator() == ValueComparisonOperator.EQUALS
						&& condition.getValue() instanceof ComposedTypeModel)
				.map(condition -> ((ComposedTypeModel) condition.getValue()).getCode()).collect(Collectors.toSet());
		// The size check rejects duplicates and any condition dropped by the filter. A, A, B gives
		// a set of two against three conditions.
		return conditionTypes.size() == conditions.size() && conditionTypes.equals(typeAndSubTypes) ? Optional.of(type)
				: Optional.empty();
	}

	private static Optional<ValueComparisonOperator> findOperator(final String code) {
		// The first operator in enum order whose code matches, ignoring case, wins.
		return Arrays.stream(ValueComparisonOperator.values())
				.filter(operator -> operator.getOperatorCode().equalsIgnoreCase(code)).findFirst();
	}
}
