package com.hybris.cockpitng.editor.commonreferenceeditor;

import java.util.Collection;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * Stand-in for the Backoffice framework's ReferenceEditorLayout: the components of a reference editor, a list of the
 * selected items, drawn by the renderer the subclass gives, and a bandbox to search more.
 *
 * @param <T> type of the referenced items
 */
public class ReferenceEditorLayout<T> {

	private final ReferenceEditorLogic<T> referenceEditor;
	private final Bandbox bandbox = new Bandbox();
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
		bandbox.addEventListener(Events.ON_OPEN, event -> referenceEditor.updateReferencesListBoxModel(bandbox.getText()));
	}

	protected ListitemRenderer<T> createSelectedItemsListItemRenderer() {
		return (item, data, index) -> item.setLabel(String.valueOf(data));
	}
}
