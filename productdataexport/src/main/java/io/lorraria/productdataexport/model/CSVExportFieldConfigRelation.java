package io.lorraria.productdataexport.model;

import de.hybris.platform.core.model.ItemModel;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The many-to-many relation CSVExportFieldConfigRelation between export configs and field configs: setting one side
 * updates the other, as the platform keeps both ends of a relation in step.
 */
final class CSVExportFieldConfigRelation {

	private CSVExportFieldConfigRelation() {
	}

	/**
	 * Old targets are unlinked before new ones are linked. This way a target that is in both sets
	 * keeps the link: with old {A, B} and new {B, C}, A loses source, B loses and regains it, and
	 * C gains it.
	 */
	static void link(final ItemModel source, final String qualifier, final Collection<? extends ItemModel> targets,
			final String otherQualifier) {
		final Set<ItemModel> old = source.getProperty(qualifier);
		if (old != null) {
			old.forEach(target -> update(target, otherQualifier, source, false));
		}
		// The targets are copied into a LinkedHashSet, so later changes to the caller's collection
		// don't reach the model and their order is kept. Null clears the relation.
		source.setProperty(qualifier, targets == null ? null : new LinkedHashSet<>(targets));
		if (targets != null) {
			targets.forEach(target -> update(target, otherQualifier, source, true));
		}
	}

	private static void update(final ItemModel item, final String qualifier, final ItemModel other, final boolean add) {
		final Set<ItemModel> current = item.getProperty(qualifier);
		// Each time a new set is built and stored, so the stored set is never changed in place.
		final Set<ItemModel> updated = new LinkedHashSet<>(current == null ? Collections.emptySet() : current);
		if (add) {
			updated.add(other);
		} else {
			updated.remove(other);
		}
		item.setProperty(qualifier, updated);
	}
}
