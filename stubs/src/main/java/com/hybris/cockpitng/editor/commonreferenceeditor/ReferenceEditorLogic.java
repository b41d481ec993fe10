package com.hybris.cockpitng.editor.commonreferenceeditor;

/**
 * Stand-in for the Backoffice framework's ReferenceEditorLogic: the logic behind a reference editor's layout.
 *
 * @param <T> type of the referenced items
 */
public interface ReferenceEditorLogic<T> {

	/**
	 * Lists the items that match the text typed into the editor.
	 */
	void updateReferencesListBoxModel(String textQuery);
}
