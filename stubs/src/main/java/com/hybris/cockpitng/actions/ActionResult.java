package com.hybris.cockpitng.actions;

/**
 * Stand-in for the Backoffice framework's ActionResult: how an action ended.
 *
 * @param <T> type of the result data
 */
public class ActionResult<T> {

	private final String resultCode;

	public ActionResult(final String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCode() {
		return resultCode;
	}
}
