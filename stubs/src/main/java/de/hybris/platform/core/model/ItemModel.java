package de.hybris.platform.core.model;

import de.hybris.platform.servicelayer.model.AbstractItemModel;

import java.util.Date;

/**
 * Stand-in for SAP Commerce's ItemModel: the base of all item models. Only the members this project calls.
 */
public class ItemModel extends AbstractItemModel {

	private static final long serialVersionUID = 1L;

	public static final String MODIFIEDTIME = "modifiedtime";

	public Date getModifiedtime() {
		return getProperty(MODIFIEDTIME);
	}

	public void setModifiedtime(final Date value) {
		setProperty(MODIFIEDTIME, value);
	}
}
