package com.hybris.cockpitng.editor.commonreferenceeditor;

import de.hybris.platform.servicelayer.model.AbstractItemModel;

import java.util.Collection;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Bandpopup;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * Stand-in for the Backoffice framework's ReferenceEditorLayout: the components of a reference editor, a list of the
 * selected items, drawn by the renderer the subclass gives, and a bandbox that lists the items matching its text.
 *
 * @param <T> type of the referenced items
 */
public class ReferenceEditorLayout<T> {

	private final ReferenceEditorLogic<T> referenceEditor;
	private final Bandbox bandbox = new Bandbox();
	private final Listbox references = new Listbox();
	private final Listbox selectedItems = new Listbox();
	private ListitemRenderer<T> renderer;

	public ReferenceEditorLayout(final ReferenceEditorLogic<T> referenceEditor) {
		this.referenceEditor = referenceEditor;
	}

	/**
	 * Adds the layout's components to the parent.
	 */
	public void createLayout(final Component parent) {
		renderer = createSelectedItemsListItemRenderer();
		parent.appendChild(selectedItems);
		final Bandpopup popup = new Bandpopup();
		popup.appendChild(references);
		bandbox.appendChild(popup);
		parent.appendChild(bandbox);
		addOnOpenBandboxEventListener();
	}

	/**
	 * Shows the items, each drawn by the layout's renderer.
	 */
	public void updateSelectedItems(final Collection<T> items) throws Exception {
		selectedItems.getItems().clear();
		int index = 0;
		for (final T item : items) {
			final Listitem listitem = new Listitem();
			renderer.render(listitem, item, index++);
			selectedItems.appendChild(listitem);
		}
	}

	public Listbox getSelectedItemsListbox() {
		return selectedItems;
	}

	protected Bandbox getBandbox() {
		return bandbox;
	}

	protected void addOnOpenBandboxEventListener() {
		bandbox.addEventListener(Events.ON_OPEN, event -> showReferences(String.valueOf(((OpenEvent) event).getValue())));
		bandbox.addEventListener(Events.ON_CHANGING, event -> showReferences(((InputEvent) event).getValue()));
	}

	private void showReferences(final String text) {
		referenceEditor.updateReferencesListBoxModel(text);
		references.getItems().clear();
		referenceEditor.getPageable().getCurrentPage().forEach(item -> references.appendItem(labelOf(item), null));
	}

	private static String labelOf(final Object item) {
		final Object code = item instanceof AbstractItemModel ? ((AbstractItemModel) item).getProperty("code") : null;
		return String.valueOf(code == null ? item : code);
	}

	protected ListitemRenderer<T> createSelectedItemsListItemRenderer() {
		return (item, data, index) -> item.setLabel(String.valueOf(data));
	}
}
