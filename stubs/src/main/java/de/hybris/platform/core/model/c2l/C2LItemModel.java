package de.hybris.platform.core.model.c2l;

import de.hybris.platform.core.model.ItemModel;

/**
 * Stand-in for SAP Commerce's C2LItemModel: keeps its values by qualifier. Only the members this project calls.
 */
public class C2LItemModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String ISOCODE = "isocode";

	public String getIsocode() {
		return getProperty(ISOCODE);
	}

	public void setIsocode(final String value) {
		setProperty(ISOCODE, value);
	}
}
