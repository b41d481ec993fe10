package com.hybris.backoffice.widgets.referencesearch;

import com.hybris.backoffice.widgets.advancedsearch.AdvancedSearchController;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchData;
import com.hybris.backoffice.widgets.advancedsearch.impl.AdvancedSearchInitContext;
import com.hybris.backoffice.widgets.advancedsearch.impl.SearchConditionData;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.AdvancedSearch;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.advancedsearch.FieldType;
import com.hybris.cockpitng.data.TypeAwareSelectionContext;
import com.hybris.cockpitng.search.data.ValueComparisonOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the Backoffice framework's ReferenceAdvancedSearchController: turns a reference editor's selection
 * context into an advanced search init context, its search conditions into search data; what it sends to its output
 * sockets goes to whoever listens.
 */
public class ReferenceAdvancedSearchController extends AdvancedSearchController {

	private static final long serialVersionUID = 1L;

	private final Map<String, List<Consumer<Object>>> socketListeners = new ConcurrentHashMap<>();

	public void addSocketListener(final String socketId, final Consumer<Object> listener) {
		socketListeners.computeIfAbsent(socketId, key -> new CopyOnWriteArrayList<>()).add(listener);
	}

	protected void sendOutput(final String socketId, final Object data) {
		socketListeners.getOrDefault(socketId, List.of()).forEach(listener -> listener.accept(data));
	}

	protected void updateAdvancedSearchWidget(final TypeAwareSelectionContext<?> ctx) {
		sendOutput("type", ctx.getTypeCode());
	}

	protected void updateCollectionBrowserWidget(final TypeAwareSelectionContext<?> ctx) {
		sendOutput("selectionMode", ctx.isMultiSelect() ? "multi" : "single");
	}

	@SuppressWarnings("unchecked")
	protected AdvancedSearchInitContext createAdvancedSearchInitCtx(final TypeAwareSelectionContext ctx) {
		final AdvancedSearch config = loadAdvancedConfiguration(ctx.getTypeCode());
		return new AdvancedSearchInitContext(
				buildAdvancedSearchData(ctx.getTypeCode(), ctx.getSearchConditions(), config, ctx.getContextMap()), config);
	}

	/**
	 * Search data with one condition a search-condition entry, each comparing the field of the entry's key for equality.
	 */
	protected AdvancedSearchData buildAdvancedSearchData(final String typeCode, final Map<String, Object> searchConditions,
			final AdvancedSearch advancedSearch, final Map<String, Object> contextMap) {
		final AdvancedSearchData data = new AdvancedSearchData();
		data.setTypeCode(typeCode);
		final List<SearchConditionData> conditions = new ArrayList<>();
		searchConditions.forEach((key, value) -> conditions.add(new SearchConditionData(
				createFieldType(key, ValueComparisonOperator.EQUALS.getOperatorCode(), advancedSearch), value,
				ValueComparisonOperator.EQUALS)));
		data.addConditionList(ValueComparisonOperator.AND, conditions);
		return data;
	}

	/**
	 * @return the configuration's field of that name, added to it if it has none yet
	 */
	protected FieldType createFieldType(final String name, final String operator, final AdvancedSearch advancedSearch) {
		return advancedSearch.getFields().stream().filter(field -> field.getName().equals(name)).findFirst()
				.orElseGet(() -> {
					final FieldType field = new FieldType(name, operator);
					advancedSearch.getFields().add(field);
					return field;
				});
	}
}
