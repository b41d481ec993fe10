/*
 * Reference editor for composed types. When the "filterBySubType" editor parameter is set, it
 * swaps the default reference search for an in-memory list holding that type and all its subtypes,
 * filtered by the typed text. setEditorParameters must run first: it records parentObject, resets
 * filterTypes and resolves the parameter. The value is either a plain type code looked up through
 * TypeService or a braced SpEL expression that can read #parentObject. Without the parameter,
 * filterTypes stays empty and the superclass search is used.
 */
package io.lorraria.productdataexport.backoffice.editor;

import com.hybris.cockpitng.editor.defaultreferenceeditor.DefaultReferenceEditor;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.search.data.pageable.PageableList;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

public class PupReferenceEditor extends DefaultReferenceEditor<ComposedTypeModel>
{
	@Resource
	private transient TypeService typeService;
	/**
	 * Null until setEditorParameters runs, then empty unless a filter type was resolved.
	 */
	private List<ComposedTypeModel> filterTypes;

	@Override
	public void updateReferencesListBoxModel(String textQuery) 	{
		if (filterTypes != null && filterTypes.size() > 0)
		{
			Predicate<ComposedTypeModel> matchesQuery = (type -> {
				// An empty or null query keeps every type.
				if (textQuery == null || textQuery.isEmpty()) {
					return true;
				}
				if (type == null || type.getCode() == null) {
					return false;
				}
				return StringUtils.containsIgnoreCase(type.getCode(), textQuery);
			});
			List<ComposedTypeModel> filteredTypes = filterTypes.stream()
					.filter(matchesQuery)
					.collect(Collectors.toList());
			// Example: with query "var", only types whose code contains "var" in any case (such as
			// "VariantProduct") are paged.
			pageable = new PageableList<>(filteredTypes, pageSize, getTypeCode());
		} else {
			super.updateReferencesListBoxModel(textQuery);
		}
	}

	@Override
	protected void setEditorParameters(EditorContext<ComposedTypeModel> context){
		// Set before setFilterSubTypes runs, because resolveParameter reads getParentObject() into
		// the expression context.
		setParentObject(context.getParameter("parentObject"));
		super.setEditorParameters(context);
		filterTypes = new ArrayList<>();

		Map<String, Object> parametersFromConfig = context.getParameters();
		String filterSubTypeString = (String)parametersFromConfig.get("filterBySubType");
		setFilterSubTypes(filterSubTypeString);
	}

	private boolean isSpringExpression(String input) {
		// "{x}" qualifies, but "{}" does not, since .+ needs at least one character between the
		// braces.
		return StringUtils.isNotEmpty(input) && input.matches("\\{.+\\}");
	}
	private <T> T resolveParameter(String input, Class<T> returnType)
	{
		if(!isSpringExpression(input)) {
			throw new IllegalArgumentException("Can only resolve expressions within {}!");
		}
		// Strips the outer braces, so "{#parentObject.type}" is parsed as "#parentObject.type".
		String expr = input.substring(1, input.length() - 1);
		ExpressionParser parser = new SpelExpressionParser();
		EvaluationContext context = new StandardEvaluationContext();
		context.setVariable("parentObject", getParentObject());

		return parser
				.parseExpression(expr)
				.getValue(context, returnType);
	}

	private void setFilterSubTypes(String filterTypeString){
		if(StringUtils.isEmpty(filterTypeString)) {
			return;
		}
		ComposedTypeModel filterType;
		if(isSpringExpression(filterTypeString)) {
			filterType = resolveParameter(filterTypeString, ComposedTypeModel.class);
		} else {
			// Any non-braced value is treated as a type code.
			filterType = typeService.getComposedTypeForCode(filterTypeString);
		}

		// The type itself comes first, followed by all its subtypes.
		filterTypes.add(filterType);
		filterTypes.addAll(filterType.getAllSubTypes());
	}
}
