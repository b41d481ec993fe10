package de.hybris.platform.core.model.c2l;

import java.util.List;

/**
 * Stand-in for SAP Commerce's LanguageModel: keeps its values by qualifier. Only the members this project calls.
 */
public class LanguageModel extends C2LItemModel {

	private static final long serialVersionUID = 1L;

	public static final String FALLBACKLANGUAGES = "fallbackLanguages";

	public List<LanguageModel> getFallbackLanguages() {
		return getList(FALLBACKLANGUAGES);
	}

	public void setFallbackLanguages(final List<LanguageModel> value) {
		setProperty(FALLBACKLANGUAGES, value);
	}
}
