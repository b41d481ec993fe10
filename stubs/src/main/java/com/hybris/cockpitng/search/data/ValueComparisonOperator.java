package com.hybris.cockpitng.search.data;

/**
 * Stand-in for the Backoffice framework's ValueComparisonOperator: how a search condition compares, or how a list of
 * conditions is combined.
 */
public enum ValueComparisonOperator {
	EQUALS("equals"), AND("and"), OR("or");

	private final String operatorCode;

	ValueComparisonOperator(final String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getOperatorCode() {
		return operatorCode;
	}
}
