package de.hybris.platform.catalog.enums;

import de.hybris.platform.core.HybrisEnumValue;

/**
 * Stand-in for SAP Commerce's ArticleApprovalStatus: the approval status of a product, an enumeration value whose
 * localized name the export can send.
 */
public enum ArticleApprovalStatus implements HybrisEnumValue {
	CHECK, APPROVED, UNAPPROVED;

	@Override
	public String getType() {
		return "ArticleApprovalStatus";
	}

	@Override
	public String getCode() {
		// Gives the upper-case constant name, such as APPROVED, unlike SAP Commerce, whose codes
		// are lower case, such as approved.
		return name();
	}
}
