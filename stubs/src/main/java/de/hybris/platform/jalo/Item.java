/*
 * Reads and writes properties straight on the bound model. Relation links live in two static,
 * index-aligned lists shared by all items, unlike SAP Commerce, which persists links as database
 * items.
 */
package de.hybris.platform.jalo;

import de.hybris.platform.jalo.type.ComposedType;
import de.hybris.platform.jalo.type.TypeManager;
import de.hybris.platform.servicelayer.model.AbstractItemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for SAP Commerce's jalo Item: the legacy view of an item. Its properties are the values of the model it is
 * the source of; its relation links are kept in memory. Only the members this project calls.
 */
public abstract class Item {

	/**
	 * How an attribute is set when an item is created.
	 */
	public enum AttributeMode {
		INITIAL
	}

	private static final List<Item[]> LINKS = new CopyOnWriteArrayList<>();
	private static final List<String> LINK_RELATIONS = new CopyOnWriteArrayList<>();

	private AbstractItemModel model;

	/**
	 * Binds this item to the model whose values it shows; called by the model service's getSource.
	 */
	public void setModel(final AbstractItemModel model) {
		this.model = model;
	}

	public AbstractItemModel getModel() {
		return model;
	}

	protected abstract Map<String, AttributeMode> getDefaultAttributeModes();

	public JaloSession getSession() {
		return JaloSession.getCurrentSession();
	}

	public ComposedType getComposedType() {
		return TypeManager.getInstance().getComposedType(model.getItemtype());
	}

	public Object getProperty(final SessionContext ctx, final String qualifier) {
		return model.getProperty(qualifier);
	}

	public Object setProperty(final SessionContext ctx, final String qualifier, final Object value) {
		final Object old = model.getProperty(qualifier);
		model.setProperty(qualifier, value);
		return old;
	}

	/**
	 * This stub ignores the session context, the type filter, the language and both ordering
	 * flags, and setLinkedItems ignores markModified. SAP Commerce takes these into account when
	 * it queries and writes links.
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> getLinkedItems(final SessionContext ctx, final boolean source, final String relation,
			final String type, final Object language, final boolean sourceOrdered, final boolean targetOrdered) {
		final List<T> items = new ArrayList<>();
		for (int i = 0; i < LINKS.size(); i++) {
			final Item[] link = LINKS.get(i);
			if (LINK_RELATIONS.get(i).equals(relation) && link[source ? 0 : 1] == this) {
				items.add((T) link[source ? 1 : 0]);
			}
		}
		return items;
	}

	protected long getLinkedItemsCount(final SessionContext ctx, final boolean source, final String relation,
			final String type, final Object language) {
		return getLinkedItems(ctx, source, relation, type, language, false, false).size();
	}

	protected void setLinkedItems(final SessionContext ctx, final boolean source, final String relation,
			final Object language, final Collection<? extends Item> items, final boolean sourceOrdered,
			final boolean targetOrdered, final boolean markModified) {
		removeLinkedItems(ctx, source, relation, language,
				getLinkedItems(ctx, source, relation, null, language, false, false), sourceOrdered, targetOrdered,
				markModified);
		addLinkedItems(ctx, source, relation, language, items, sourceOrdered, targetOrdered, markModified);
	}

	protected synchronized void addLinkedItems(final SessionContext ctx, final boolean source, final String relation,
			final Object language, final Collection<? extends Item> items, final boolean sourceOrdered,
			final boolean targetOrdered, final boolean markModified) {
		for (final Item item : items) {
			LINKS.add(source ? new Item[] { this, item } : new Item[] { item, this });
			LINK_RELATIONS.add(relation);
		}
	}

	protected synchronized void removeLinkedItems(final SessionContext ctx, final boolean source,
			final String relation, final Object language, final Collection<? extends Item> items,
			final boolean sourceOrdered, final boolean targetOrdered, final boolean markModified) {
		for (int i = LINKS.size() - 1; i >= 0; i--) {
			final Item[] link = LINKS.get(i);
			if (LINK_RELATIONS.get(i).equals(relation) && link[source ? 0 : 1] == this
					&& items.contains(link[source ? 1 : 0])) {
				LINKS.remove(i);
				LINK_RELATIONS.remove(i);
			}
		}
	}
}
