/*
 * Understands only the single query shape matched by QUERY, with conditions joined by AND and the
 * operators =, > and <, and throws for anything else. SAP Commerce instead translates its full
 * query language to SQL and runs it on the database.
 */
package de.hybris.platform.standin;

import de.hybris.platform.servicelayer.model.AbstractItemModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for SAP Commerce's flexible search, in memory: evaluates the plain queries
 * <code>SELECT {pk} FROM {Type} [WHERE {a} = ?a AND {b} &gt; ?b ...]</code> over the saved models of the type and its
 * subtypes, in the order of their PKs; rows are the models, or their PKs as longs where the result class is Long.
 */
public class InMemoryFlexibleSearchService implements FlexibleSearchService {

	private static final Pattern QUERY = Pattern.compile(
			"(?i)\\s*SELECT\\s+\\{pk\\}\\s+FROM\\s+\\{(\\w+)\\}(?:\\s+WHERE\\s+(.+))?\\s*");
	private static final Pattern CONDITION = Pattern.compile("(?i)\\s*\\{(\\w+)\\}\\s*(=|>|<)\\s*\\?(\\w+)\\s*");

	private final InMemoryModelService modelService;

	public InMemoryFlexibleSearchService(final InMemoryModelService modelService) {
		this.modelService = modelService;
	}

	@Override
	public <T> SearchResult<T> search(final String query) {
		return search(new FlexibleSearchQuery(query));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> SearchResult<T> search(final FlexibleSearchQuery query) {
		final Matcher matcher = QUERY.matcher(query.getQuery());
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Query not supported by the stand-in: " + query.getQuery());
		}
		Stream<AbstractItemModel> rows = modelService.getAll().stream()
				.filter(model -> InMemoryModelService.isOfType(model, matcher.group(1)));
		if (matcher.group(2) != null) {
			for (final String condition : matcher.group(2).split("(?i)\\s+AND\\s+")) {
				rows = rows.filter(model -> matches(model, condition, query.getQueryParameters()));
			}
		}
		if (query.getCount() > 0) {
			rows = rows.limit(query.getCount());
		}
		final boolean pks = query.getResultClassList().contains(Long.class);
		final List<T> result = new ArrayList<>();
		rows.forEach(model -> result.add((T) (pks ? Long.valueOf(model.getPk().getLongValue()) : model)));
		return () -> result;
	}

	@Override
	public <T> T searchUnique(final FlexibleSearchQuery query) {
		final List<T> result = this.<T> search(query).getResult();
		if (result.size() > 1) {
			throw new IllegalStateException("More than one result for " + query.getQuery());
		}
		return result.isEmpty() ? null : result.get(0);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private boolean matches(final AbstractItemModel model, final String condition, final Map<String, Object> parameters) {
		final Matcher matcher = CONDITION.matcher(condition);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Condition not supported by the stand-in: " + condition);
		}
		final Object value = modelService.getAttributeValue(model, matcher.group(1));
		final Object parameter = parameters.get(matcher.group(3));
		if ("=".equals(matcher.group(2))) {
			return Objects.equals(value, parameter);
		}
		if (value == null || parameter == null) {
			return false;
		}
		final int comparison = ((Comparable) value).compareTo(parameter);
		return ">".equals(matcher.group(2)) ? comparison > 0 : comparison < 0;
	}
}
