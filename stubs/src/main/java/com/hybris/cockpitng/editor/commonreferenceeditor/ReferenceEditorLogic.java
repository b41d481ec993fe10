package com.hybris.cockpitng.editor.commonreferenceeditor;

import com.hybris.cockpitng.search.data.pageable.Pageable;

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

	/**
	 * @return the items listed last
	 */
	Pageable<T> getPageable();
}
